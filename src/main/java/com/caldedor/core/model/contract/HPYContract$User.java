package com.caldedor.core.model.contract;

/**
 * User rows also carry migration markers.
 */
public class HPYContract$User implements HPYContract$SyncableHPYModel {

    /**
     * These migration names mark one-off migration steps, not user data.
     */
    public static final String MIGRATION_PUSH_TABLE = "migration_push_table";
    public static final String MIGRATION_REMOVE_FILE_UPLOAD_TABLE = "migration_remove_file_upload_table";

    final HPYContract contract;

    public HPYContract$User(HPYContract contract) {
      this.contract = contract;
    }
  }
