package com.caldedor.core.model.contract;

/**
 * Type names for each kind of content, one per resource the provider serves.
 */
public class HPYContract$ContentType {

    /**
     * These are names only; MIME strings are built from them with the prefixes in HPYContract.
     */
    public static final String RELEASE_FLAGS = "release_flags";
    public static final String USER_FOLDER = "user_folder";
    public static final String USER = "user";
    public static final String FOLDER = "folder";
    public static final String ASSET = "asset";
    public static final String INSPECTION = "inspection";
    public static final String TEMPLATE = "template";
    public static final String REPORT = "report";
    public static final String REPORT_SHARE = "report_share";
    public static final String REPORT_TYPE = "report_type";
    public static final String SNAP_TEXT = "snap_text";
    public static final String REPORT_WORKFLOW = "report_workflow";

    final HPYContract contract;

    public HPYContract$ContentType(HPYContract contract) {
      this.contract = contract;
    }
  }
