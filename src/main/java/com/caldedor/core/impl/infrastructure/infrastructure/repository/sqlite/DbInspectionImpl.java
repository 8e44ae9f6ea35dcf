/*
 * Extends the inspection model with flat column fields that DBFlow can store. Each inherited value
 * is copied into its column counterpart whenever data is updated or the object is initialised
 * remotely. Derived sort columns are computed during the same copy. Every Model persistence method
 * throws IllegalStateException, so an instance cannot save, update, insert, delete or check its
 * own existence.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.impl.infrastructure.model.InspectionImpl;
import com.raizlabs.android.dbflow.structure.Model;

import org.threeten.bp.Instant;

public class DbInspectionImpl extends InspectionImpl implements Model {

    public long mDatabaseId;

    String mAssetIdColumn;

    String mDataColumn;

    String mIdColumn;

    String mFolderIdColumn;

    int mDirtyColumn;

    boolean mCompactColumn;

    int mRevisionColumn;

    @Deprecated
    boolean mDeletedColumn = false;

    int mFeatureVersionColumn;

    String mAssignedToIdColumn;

    long mSortDateColumn;

    String mSortStatusColumn;

    String mSortTypeColumn;

    String mAssetDataColumn;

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
     * Calls super.updateToData first so the inherited fields are refreshed before they are copied.
     * Both updateToData and remoteInit run this after their own super call.
     */
    private void updateColumns() {
        super.updateToData();
        mFeatureVersionColumn = getSupportedFeatureVersion();
        mIdColumn = mId;
        mDataColumn = mData;
        mFolderIdColumn = mFolderId;
        mDirtyColumn = mDirty;
        mRevisionColumn = mRevision;
        mCompactColumn = mCompact;
        mDeletedColumn = mDeleted;
        mAssetIdColumn = mAssetId;
        if (mAssignedToID.b()) {
            mAssignedToIdColumn = mAssignedToID.c();
        } else {
            mAssignedToIdColumn = null;
        }
        // The sort date prefers the user-set start and falls back to the recorded start. With
        // neither it is 0; otherwise it is epoch milliseconds, so an Instant 1.5 seconds after the
        // epoch gives 1500.
        Instant userStartedAt = mUserStartedAt != null ? mUserStartedAt : mStartedAt;
        if (userStartedAt == null) {
            mSortDateColumn = 0;
        } else {
            mSortDateColumn = userStartedAt.toEpochMilli();
        }
        mSortStatusColumn = mStatus;
        if (!Strings.c(mTemplateName)) {
            mSortTypeColumn = mTemplateName + (mTemplateEdition != null ? mTemplateEdition : null);
        }
    }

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
