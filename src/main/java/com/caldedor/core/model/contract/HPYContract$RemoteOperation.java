package com.caldedor.core.model.contract;

/**
 * Columns of queued remote operations; several names differ from their stored column names.
 */
public class HPYContract$RemoteOperation {

    /**
     * Shares the "hi_id" column name with the model id column.
     */
    public static final String TARGET_ID = "hi_id";
    public static final String AUTH_TOKEN = "token";
    public static final String FOLDER_ID = "folder_id";
    public static final String USER_ID = "user_id";
    public static final String ENTITY_TYPE = "type";
    /**
     * The HTTP-style method is stored under "action".
     */
    public static final String METHOD = "action";
    public static final String REMOTE_PATH = "url";
    public static final String DESCRIPTION = "description";
    /**
     * The request body is stored under "payload", not "data".
     */
    public static final String DATA = "payload";
    /**
     * Marks an operation that has been sent and not yet finished.
     */
    public static final String IN_FLIGHT = "in_flight";
    public static final String ERROR = "error";
    public static final String ERROR_TEXT = "error_text";

    final HPYContract contract;

    public HPYContract$RemoteOperation(HPYContract contract) {
      this.contract = contract;
    }
  }
