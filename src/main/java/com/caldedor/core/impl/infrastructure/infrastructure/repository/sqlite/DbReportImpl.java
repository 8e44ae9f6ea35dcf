/*
 * Persistable form of ReportImpl that copies the report's state into flat column fields after the
 * superclass has updated or initialised it, while the Model operations on the instance itself are
 * disabled.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.ReportImpl;
import com.raizlabs.android.dbflow.structure.Model;

@SuppressWarnings("UnusedDeclaration")
public class DbReportImpl extends ReportImpl implements Model {

    public long mDatabaseId;
    String mIdColumn;
    String mDataColumn;
    String mSettingsColumn;
    String mFolderIdColumn;
    int mDirtyColumn;
    int mRevisionColumn;
    boolean mCompactColumn;
    @Deprecated
    boolean mDeletedColumn = false;
    String mInspectionIdColumn;
    long mSortDateColumn;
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
     * Runs the superclass updateToData first, then copies state into the column fields; null
     * report settings become an empty string.
     */
    private void updateColumns() {
        super.updateToData();
        mIdColumn = mId;
        mDataColumn = mData;
        mSettingsColumn = mReportSettings != null ? mReportSettings.toString() : "";
        mFolderIdColumn = mFolderId;
        mDirtyColumn = mDirty;
        mRevisionColumn = mRevision;
        mCompactColumn = mCompact;
        mDeletedColumn = mDeleted;
        mInspectionIdColumn = mInspectionId;
        // The sort key is the finalized time in epoch milliseconds, falling back to the generation
        // time, which must then be non-null. An Instant one second after the epoch gives 1000.
        if (mFinalizedAt != null) {
            mSortDateColumn = mFinalizedAt.toEpochMilli();
        } else {
            mSortDateColumn = mGeneratedAt.toEpochMilli();
        }
        mFeatureVersionColumn = getSupportedFeatureVersion();
    }

    /**
     * Each Model operation in this class throws IllegalStateException, so an instance cannot save,
     * insert, update, delete or check itself.
     */
    @Override
    public void save() {
        throw new IllegalStateException();
    }

    @Override
    public void delete() {
        throw new IllegalStateException();
    }

    @Override
    public void update() {
        throw new IllegalStateException();
    }

    @Override
    public void insert() {
        throw new IllegalStateException();
    }

    @Override
    public boolean exists() {
        throw new IllegalStateException();
    }
}
