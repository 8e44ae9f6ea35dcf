/*
 * Extends the report type model with copies of its state in package-private column fields for the
 * DBFlow Model interface. The copies are refreshed after updateToData and after remoteInit. Every
 * Model persistence method here throws IllegalStateException, so the object cannot save, insert,
 * update, delete or check itself.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.ReportTypeImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbReportTypeImpl extends ReportTypeImpl implements Model {

    public long mDatabaseId;

    String mIdColumn;

    String mDataColumn;

    String mFolderIdColumn;

    int mDirtyColumn;

    int mRevisionColumn;

    boolean mCompactColumn;

    /**
     * Deprecated, yet still copied from mDeleted on every refresh; it stays false until the first
     * refresh.
     */
    @Deprecated
    boolean mDeletedColumn = false;

    String mLayoutColumn;

    int mFeatureVersionColumn;

    /**
     * Persistence calls are rejected unconditionally, whatever the object's state.
     */
    @Override
    public void update() {
        throw new IllegalStateException();
    }

    @Override
    public void delete() {
        throw new IllegalStateException();
    }

    @Override
    public void insert() {
        throw new IllegalStateException();
    }

    @Override
    public void save() {
        throw new IllegalStateException();
    }

    @Override
    public boolean exists() {
        throw new IllegalStateException();
    }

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
     * Runs super.updateToData first, so the copies reflect the superclass state at that moment.
     * The feature version comes from getSupportedFeatureVersion rather than from a stored field.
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
        mLayoutColumn = mLayout;
        mFeatureVersionColumn = getSupportedFeatureVersion();
    }
}
