package com.caldedor.core.model.contract;

/**
 * Folders are not syncable models, so they carry no revision, dirty or deleted columns.
 */
public class HPYContract$Folder implements HPYContract$HPYModel {

    final HPYContract contract;

    public static final String NAME = "name";
    public static final String USER_ID = "user_id";
    /**
     * Records whether the folder's assets and inspections have been fetched.
     */
    public static final String SYNCED_ASSETS = "synced_assets";
    public static final String SYNCED_INSPECTIONS = "synced_inspections";

    public HPYContract$Folder(HPYContract contract) {
      this.contract = contract;
    }
  }
