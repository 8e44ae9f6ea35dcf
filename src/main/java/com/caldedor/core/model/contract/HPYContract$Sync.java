package com.caldedor.core.model.contract;

/**
 * Keys passed along with sync requests rather than table columns.
 */
public class HPYContract$Sync {

    public static final String USER_ID = "user_id";
    public static final String AUTHTOKEN = "authtoken";
    /**
     * Flags a call made by the sync adapter rather than by the app.
     */
    public static final String CALLER_IS_SYNCADAPTER = "caller_is_syncadapter";
    public static final String DESCRIPTION = "description";
    public static final String REMOTE_PATH = "remote_path";

    final HPYContract contract;

    public HPYContract$Sync(HPYContract contract) {
      this.contract = contract;
    }
  }
