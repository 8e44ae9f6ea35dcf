/*
 * Mirrors a business's release-flag model into flat fields that DbBusinessReleaseFlagImpl_Adapter
 * reads and writes as one row of business_release_flags. updateToData and remoteInit both end by
 * refreshing those fields from the parent's state. All four Model write methods throw, so a row
 * can't be written through the instance itself.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.BusinessReleaseFlagImpl;
import com.raizlabs.android.dbflow.structure.Model;

public class DbBusinessReleaseFlagImpl extends BusinessReleaseFlagImpl implements Model {
    //For DBFlow.
    public long mDatabaseId;

    /**
     * Set to the same business id as businessId by updateColumns, and stored in the unique hi_id
     * column.
     */
    String mIdColumn;

    String businessId;

    Boolean addExistingInspectionPromptToInspectApps;


    @Override
    public void updateToData() {
        super.updateToData();

        updateColumns();
    }

    @Override
    public void remoteInit() {
        super.remoteInit();

        // Runs after the parent's remote setup so the column fields reflect what that setup
        // loaded.
        updateToData();
    }

    private void updateColumns() {
        mIdColumn = getBusinessId();
        businessId = getBusinessId();
        // The cast fails if the entry under this key is not a Boolean. If get returns null the
        // field stays null, and the adapter then stores 1 in the column.
        addExistingInspectionPromptToInspectApps = (Boolean) getReleaseFlags().get("AddExistingInspectionPromptToInspectApps");
    }

    //region repository
    @Override
    public void save() {
        // Throws on every call, as do delete, insert and update below.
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
    //endregion
}
