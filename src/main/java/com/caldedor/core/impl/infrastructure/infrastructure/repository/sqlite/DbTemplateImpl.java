/*
 * Adapts TemplateImpl to a DBFlow row. After the template updates its data or is initialised
 * remotely, its state is copied into package-private column fields. The DBFlow persistence methods
 * all throw IllegalStateException instead of writing anything.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.TemplateImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbTemplateImpl extends TemplateImpl implements Model {
    public long mDatabaseId;

    String mIdColumn;
    String mDataColumn;
    String mFolderIdColumn;
    int mDirtyColumn;
    int mRevisionColumn;
    boolean mCompactColumn;
    String mSortNameColumn;
    /**
     * This field is written from mDeleted on every copy and stays false until the first copy.
     */
    @Deprecated boolean mDeletedColumn = false;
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
     * Calls super.updateToData first so the inherited fields are current before they are copied;
     * when reached from updateToData, the parent method therefore runs twice.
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
        mSortNameColumn = mName;
        // This value comes from getSupportedFeatureVersion rather than from a stored field.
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
