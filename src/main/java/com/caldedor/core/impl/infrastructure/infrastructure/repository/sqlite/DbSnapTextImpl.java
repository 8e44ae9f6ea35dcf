/*
 * Extends SnapTextImpl with copies of its fields laid out for the snap_text columns that
 * DbSnapTextImpl_Adapter binds and loads. updateToData and remoteInit each run the superclass step
 * and then updateColumns. That method copies mId, mData, mFolderId, mDirty, mRevision, mCompact
 * and mDeleted across, and takes mFeatureVersionColumn from getSupportedFeatureVersion.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.SnapTextImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbSnapTextImpl extends SnapTextImpl implements Model {
    // local database id
    public long mDatabaseId;

    // unique hi id
    String mIdColumn;

    String mDataColumn;

    String mFolderIdColumn;

    int mDirtyColumn;

    int mRevisionColumn;

    boolean mCompactColumn;

    @Deprecated
    boolean mDeletedColumn = false;

    int mFeatureVersionColumn;

    @Override
    public void updateToData() {
        super.updateToData();
        updateColumns();
    }

    @Override
    public void remoteInit() {
        super.remoteInit();
        updateColumns();
    }

    /**
     * Calls super.updateToData itself, so remoteInit also gets that step before the copy.
     */
    private void updateColumns() {
        super.updateToData();
        mIdColumn = mId;
        mDataColumn = mData;
        mFolderIdColumn = mFolderId;
        mDirtyColumn = mDirty;
        mRevisionColumn = mRevision;
        mCompactColumn = mCompact;
        mDeletedColumn = mDeleted;
        mFeatureVersionColumn = getSupportedFeatureVersion();
    }

    /**
     * All five of these Model methods throw IllegalStateException.
     */
    @Override
    public void save() {
        throw new IllegalStateException();
    }

    public void delete() {
        throw new IllegalStateException();
    }

    public void update() {
        throw new IllegalStateException();
    }

    public void insert() {
        throw new IllegalStateException();
    }

    public boolean exists() {
        throw new IllegalStateException();
    }
}
