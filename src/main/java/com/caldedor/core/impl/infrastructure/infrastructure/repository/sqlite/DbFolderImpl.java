/*
 * Flattens a folder model into column fields that DbFolderImpl_Adapter stores in the folder table.
 * updateToData and remoteInit each run the parent's own step and then updateColumns. updateColumns
 * copies the id and data and stores the name in upper case. All five Model methods throw, so no
 * instance persists itself.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.FolderImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbFolderImpl extends FolderImpl implements Model {
    //For DBFlow.
    public long _id;

    String mIdColumn;

    String mDataColumn;

    String mNameColumn;

    String mSyncedAssetsColumn;

    String mSyncedInspectionsColumn;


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
        // Because updateColumns calls the parent's updateToData itself, remoteInit also reaches
        // that step before the fields are copied.
        super.updateToData();
        mIdColumn = mId;

        mDataColumn = mData;

        // The stored name can differ from mName, e.g. "Site a" is stored as "SITE A". mName must
        // be non-null here or the call throws.
        mNameColumn = mName.toUpperCase();
    }

    //region repository
    @Override
    public void save() {
        // Throws on every call, as do delete, insert, update and exists below.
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
    public void update() {
        throw new IllegalStateException();
    }

    @Override
    public boolean exists() {
        throw new IllegalStateException();
    }
    //endregion
}
