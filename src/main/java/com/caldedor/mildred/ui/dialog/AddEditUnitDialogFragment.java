/*
 * Unit version of the add/edit asset dialog: a form for unit, building, floor plan, building
 * address and notes. The two factories set the arguments that put the base dialog in add or edit
 * mode. updateAssetView copies a delivered asset and its address into the fields. onSave copies
 * the fields back, storing empty text as null, then lets the base class persist the asset.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;

import com.caldedor.core.impl.infrastructure.model.AddressImpl;
import com.caldedor.core.model.Address;
import com.caldedor.core.model.Asset;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.controller.AddEditAssetPresenter;
import com.caldedor.mildred.ui.misc.LockableScrollView;

import nucleus5.factory.RequiresPresenter;

/**
 * Tells the presenter factory which presenter class to create for this fragment.
 */
@RequiresPresenter(a = AddEditAssetPresenter.class)
public class AddEditUnitDialogFragment extends AddEditAssetDialogFragment {

    /**
     * Stores the id under ARG_NEW_ASSET_ID, so the base class opens in add mode and later builds
     * an asset with this id on save.
     */
    public static AddEditUnitDialogFragment
    newInstance(String folderId, String assetId, Account account) {
        AddEditUnitDialogFragment fragment = new AddEditUnitDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER_ID, folderId);
        args.putString(ARG_NEW_ASSET_ID, assetId);
        args.putParcelable(ARG_ACCOUNT, account);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the id under ARG_ASSET_ID, which switches the base class to edit mode and makes it
     * request this asset.
     */
    public static AddEditUnitDialogFragment
    newEditInstance(String folderId, String assetId, Account account) {
        AddEditUnitDialogFragment fragment = new AddEditUnitDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FOLDER_ID, folderId);
        args.putString(ARG_ASSET_ID, assetId);
        args.putParcelable(ARG_ACCOUNT, account);
        fragment.setArguments(args);
        return fragment;
    }


    @BindView(R.id.unit_detail_unit) EditText mUnitDetailUnit;
    @BindView(R.id.unit_detail_building) EditText mUnitDetailBuilding;
    @BindView(R.id.unit_detail_floor_plan) EditText mUnitDetailFloorPlan;

    @BindView(R.id.unit_detail_building_street) EditText mUnitDetailBuildingStreet;
    @BindView(R.id.unit_detail_building_locality) EditText mUnitDetailBuildingLocality;
    @BindView(R.id.unit_detail_building_province) EditText mUnitDetailBuildingProvince;
    @BindView(R.id.unit_detail_building_postcode) EditText mUnitDetailBuildingPostcode;
    @BindView(R.id.unit_detail_building_notes) EditText mUnitDetailBuildingNotes;

    @BindView(R.id.unit_detail_scroll) LockableScrollView mScrollView;

    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // While a finger is down on the notes field, the outer scroll view stops scrolling so it
        // does not take the drag. Lifting the finger turns scrolling back on. Returning false lets
        // the EditText still get the event.
        mUnitDetailBuildingNotes.setOnTouchListener((v, event) -> {
            // Disallow the touch request for parent scroll on touch of child view
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mScrollView.setScrollingEnabled(false);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mScrollView.setScrollingEnabled(true);
            }
            return false;
        });
        return view;
    }

    @Override
    protected
    @StringRes
    int getTitleRes() {
        return R.string.unit_detail;
    }


    @Override
    protected
    @LayoutRes
    int getLayoutRes() {
        return R.layout.fragment_asset_detail_unit;
    }

    @Override
    protected Asset newAsset(String assetId) {
        // New assets of this dialog get the type string "Unit".
        return getPresenter().newAsset(assetId, "Unit");
    }

    @Override
    protected void onSave(Asset asset) {
        // A missing address is created and attached before any fields are written into it.
        Address address = asset.getAddress();
        if (address == null) {
            address = new AddressImpl();
            asset.setAddress(address);
        }
        address.setLine2(nullOrString(mUnitDetailUnit.getText().toString()));
        asset.setBuilding(nullOrString(mUnitDetailBuilding.getText().toString()));
        asset.setFloorPlan(nullOrString(mUnitDetailFloorPlan.getText().toString()));
        address.setLine1(nullOrString(mUnitDetailBuildingStreet.getText().toString()));
        address.setLocality(nullOrString(mUnitDetailBuildingLocality.getText().toString()));
        address.setProvince(nullOrString(mUnitDetailBuildingProvince.getText().toString()));
        address.setPostcode(nullOrString(mUnitDetailBuildingPostcode.getText().toString()));
        asset.setNotes(nullOrString(mUnitDetailBuildingNotes.getText().toString()));
        // Called last so the presenter receives the asset with every field already copied in.
        super.onSave(asset);
    }

    /**
     * Maps empty text to null, so a cleared field is stored as absent. For example "" gives null
     * and "4B" gives "4B".
     */
    private String nullOrString(String nullOrEmptyOrValue) {
        return TextUtils.isEmpty(nullOrEmptyOrValue) ? null : nullOrEmptyOrValue;
    }

    @Override
    protected void updateAssetView(Asset asset) {
        mToolbar.setTitle("Edit Unit");
        Address address = asset.getAddress();
        // This blank address is only read from to clear the fields and is not attached to the
        // asset.
        if (address == null) {
            // Assets may have no address yet; show empty address fields
            address = new AddressImpl();
        }
        mUnitDetailUnit.setText(address.getLine2());
        mUnitDetailBuilding.setText(asset.getBuilding());
        mUnitDetailFloorPlan.setText(asset.getFloorPlan());
        mUnitDetailBuildingStreet.setText(address.getLine1());
        mUnitDetailBuildingLocality.setText(address.getLocality());
        mUnitDetailBuildingProvince.setText(address.getProvince());
        mUnitDetailBuildingPostcode.setText(address.getPostcode());
        mUnitDetailBuildingNotes.setText(asset.getNotes());
    }
}
