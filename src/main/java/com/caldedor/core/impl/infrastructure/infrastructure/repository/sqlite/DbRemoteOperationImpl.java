/*
 * Extends RemoteOperationImpl with column fields for DBFlow storage and the mDatabaseId row key.
 * preSave copies the base class's state into those fields, so stored columns reflect the object as
 * of its last preSave. The instance's save, delete, update, insert and exists methods throw
 * IllegalStateException.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.network.RemoteOperationImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbRemoteOperationImpl extends RemoteOperationImpl implements Model {
    public long mDatabaseId;

    String mTargetIdColumn;

    String mFolderIdColumn;

    String mUserIdColumn;

    String mAuthTokenColumn;

    String mRemotePathColumn;

    int mMethodColumn;

    String mDescriptionColumn;

    String mDataColumn;

    int mEntityTypeColumn;

    boolean mInFlightColumn;

    int mErrorColumn;

    String mErrorTextColumn;

    @Override
    public void preSave() {
        // super.preSave() runs first, so any base fields it changes are included in the copy
        // below.
        super.preSave();

        // Copy the base class values over
        mTargetIdColumn = mTargetId;
        mFolderIdColumn = mFolderId;
        mUserIdColumn = mUserId;
        mAuthTokenColumn = mAuthToken;
        // Some names differ between the two sides: mUrl goes to mRemotePathColumn, mPayload to
        // mDataColumn and mType to mEntityTypeColumn.
        mRemotePathColumn = mUrl;
        mMethodColumn = mMethod;
        mDescriptionColumn = mDescription;
        mDataColumn = mPayload;
        mEntityTypeColumn = mType;
        mInFlightColumn = mInFlight;
        mErrorColumn = mError;
        mErrorTextColumn = mErrorText;
    }

    // Save forbidden methods
    @Override
    public void save() { throw new IllegalStateException(); }
    public void delete() { throw new IllegalStateException(); }
    public void update() { throw new IllegalStateException(); }
    public void insert() { throw new IllegalStateException(); }
    public boolean exists() { throw new IllegalStateException(); }
}
