/*
 * Adapts UserImpl to a DBFlow row. Whenever the user updates its data or is initialised remotely,
 * its id, data and two migration flags are copied into package-private column fields. The DBFlow
 * persistence methods all throw IllegalStateException.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.UserImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbUserImpl extends UserImpl implements Model {
    public long _id;

    String mIdColumn;
    String mDataColumn;
    boolean mMigrationPushTableColumn;
    boolean mMigrationRemoveFileUploadTableColumn;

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
     * Runs super.updateToData again before copying, so the flags reflect the parent's latest state
     * even when reached from remoteInit.
     */
    private void updateColumns() {
        super.updateToData();
        mIdColumn = mId;
        mDataColumn = mData;
        mMigrationPushTableColumn = mNeedsPushTableMigration;
        mMigrationRemoveFileUploadTableColumn = mNeedsRemoveFileUploadTableMigration;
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
