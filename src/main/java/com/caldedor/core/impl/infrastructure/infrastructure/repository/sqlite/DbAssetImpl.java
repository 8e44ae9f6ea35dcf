/*
 * Extends the asset model with flat fields that mirror its state as table columns, so the adapter
 * can store and read it row by row. After updateToData or remoteInit runs in the superclass,
 * updateColumns copies id, data, folder, flags and revision across and derives upper-case sort
 * keys, a search string and a feature version. The instance's Model persistence methods all throw
 * IllegalStateException.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import com.caldedor.core.impl.infrastructure.model.AssetImpl;
import com.caldedor.core.model.Address;
import com.raizlabs.android.dbflow.structure.Model;

public class DbAssetImpl extends AssetImpl implements Model {
    /**
     * Row key held in the table's autoincrement _id column; it stays 0 until the adapter stores an
     * id or reads one from a row.
     */
    public long mDatabaseId;
    String mIdColumn;
    String mDataColumn;
    String mFolderIdColumn;

    int mDirtyColumn;
    int mRevisionColumn;
    boolean mCompactColumn;

    String mSortUnitColumn;
    String mSortStreetColumn;
    String mSortStateColumn;
    String mSortCityColumn;
    String mSortBuildingColumn;
    String mSortFloorPlanColumn;
    String mSortPostcodeColumn;
    @Deprecated
    boolean mDeletedColumn = false;
    String mSearchString;

    /**
     * updateColumns never sets this field, so it keeps the value read from a row, or 0.
     */
    int mInspectionCountColumn;
    int mFeatureVersionColumn;

    public DbAssetImpl() {

    }

    public String getIdColumn() {
        return mIdColumn;
    }

    public String getDataColumn() {
        return mDataColumn;
    }

    @Override
    public void updateToData() {
        // The superclass call runs first so the column fields copy the state it leaves behind, not
        // the previous state.
        super.updateToData();
        updateColumns();
    }

    @Override
    public void remoteInit() {
        super.remoteInit();
        updateColumns();
    }

    private void updateColumns() {
        mIdColumn = mId;
        mDataColumn = mData;
        mFolderIdColumn = mFolderId;
        mDirtyColumn = mDirty;
        mRevisionColumn = mRevision;
        mCompactColumn = mCompact;
        mDeletedColumn = mDeleted;

        // Create the alphabetical sort strings
        Address address = this.mAddress;
        // A null address part becomes an empty string, and any other part is upper-cased so
        // sorting ignores case: a first line of "12 Elm St" sorts as "12 ELM ST". Building and
        // floor plan are copied unchanged and may stay null.
        mSortStreetColumn = (address.getLine1() == null) ? "" : address.getLine1().toUpperCase();
        mSortUnitColumn = (address.getLine2() == null) ? "" : address.getLine2().toUpperCase();
        mSortCityColumn = (address.getLocality() == null) ? "" : address.getLocality().toUpperCase();
        mSortStateColumn = (address.getProvince() == null) ? "" : address.getProvince().toUpperCase();
        mSortBuildingColumn = mBuilding;
        mSortFloorPlanColumn = mFloorPlan;
        mSortPostcodeColumn = (address.getPostcode() == null) ? "" : address.getPostcode().toUpperCase();
        mSearchString = getSearchableString();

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
