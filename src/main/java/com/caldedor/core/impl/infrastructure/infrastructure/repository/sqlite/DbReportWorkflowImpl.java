/*
 * Adapts ReportWorkflowImpl for DBFlow by copying its state into package-private column fields.
 * updateToData and remoteInit each run the parent's version and then updateColumns, which copies
 * id, data, folder, dirty, revision and compact, and takes the feature version from
 * getSupportedFeatureVersion. The model's own save, delete, update, insert and exists methods all
 * throw IllegalStateException.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.ReportWorkflowImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbReportWorkflowImpl extends ReportWorkflowImpl implements Model {
    String mIdColumn;
    String mDataColumn;
    String mFolderIdColumn;
    int mDirtyColumn;
    int mRevisionColumn;
    boolean mCompactColumn;
    public long mDatabaseId;
    int mFeatureVersionColumn;
    /**
     * updateColumns never assigns this field, so here it keeps its false default.
     */
    @Deprecated
    boolean mDeletedColumn = false;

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

    private void updateColumns() {
        super.updateToData();
        mIdColumn = mId;
        mDataColumn = mData;
        mFolderIdColumn = mFolderId;
        mDirtyColumn = mDirty;
        mRevisionColumn = mRevision;
        mCompactColumn = mCompact;
        // This value comes from getSupportedFeatureVersion rather than from a copied field.
        mFeatureVersionColumn = getSupportedFeatureVersion();
    }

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
