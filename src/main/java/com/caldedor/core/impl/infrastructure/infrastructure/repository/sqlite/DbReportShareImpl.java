/*
 * Mirrors the ReportShareImpl model fields in package-visible column fields, refreshing them after
 * updateToData and after remoteInit. All five of its own persistence methods throw
 * IllegalStateException. Instances can therefore be filled and read, but not saved, updated,
 * inserted, deleted or checked for existence through this class.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.ReportShareImpl;
import com.raizlabs.android.dbflow.structure.Model;

@Deprecated
public class DbReportShareImpl extends ReportShareImpl implements Model {

    public long mDatabaseId;

    String mIdColumn;
    String mDataColumn;
    String mReportIdColumn;
    String mFolderIdColumn;
    @SuppressWarnings("WeakerAccess")
    int mDirtyColumn;
    int mRevisionColumn;
    boolean mCompactColumn;
    @Deprecated
    @SuppressWarnings("WeakerAccess")
    boolean mDeletedColumn = false;
    int mFeatureVersionColumn;

    @Override
    public void updateToData() {
        super.updateToData();
        // The columns are copied after the superclass update so they hold the values it leaves.
        updateColumns();
    }

    @Override
    public void remoteInit() {
        super.remoteInit();
        // Copies after remote initialization so the columns reflect what it set.
        updateColumns();
    }

    /**
     * Copies the model fields into their column fields.
     */
    private void updateColumns() {
        super.updateToData();
        mIdColumn = mId;
        mDataColumn = mData;
        // The report id and feature version come from getters rather than fields.
        mReportIdColumn = getReportId();
        mFolderIdColumn = mFolderId;
        mDirtyColumn = mDirty;
        mRevisionColumn = mRevision;
        mCompactColumn = mCompact;
        mDeletedColumn = mDeleted;
        mFeatureVersionColumn = getSupportedFeatureVersion();
    }

    @Override
    public void save() {
        // Each persistence entry point throws, so no write or lookup runs through this class.
        throw new IllegalStateException();
    }

    public boolean exists() {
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
}
