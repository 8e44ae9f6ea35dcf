package com.caldedor.core.model.contract;

/**
 * Columns shared by every model that syncs with the server.
 */
public interface HPYContract$SyncableHPYModel extends HPYContract$HPYModel {

    String REVISION = "revision";
    String FEATURE_VERSION = "feature_version";
    /**
     * Deleted and dirty flag local changes not yet pushed.
     */
    String DELETED = "deleted";
    String DIRTY = "dirty";
    String COMPACT = "compact";
    /**
     * Every syncable row belongs to a folder.
     */
    String FOLDER_ID = "folder_id";
  }
