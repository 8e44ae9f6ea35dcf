/*
 * Saves and restores InspectionDetailActivity's instance-state fields to and from a Bundle, on top
 * of the BaseActivity state handler it extends. save lets the parent write first, then stores each
 * field under its own name. restore reads the same keys back, then calls the parent. Plain fields
 * use H's typed getters and putters, while the itemValues map goes through a custom bundler
 * registered under its key.
 */
package com.caldedor.mildred.ui;

import android.os.Bundle;

import com.caldedor.mildred.util.Bundlers;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class InspectionDetailActivity$$Icepick<T extends InspectionDetailActivity> extends BaseActivity$$Icepick<T> {
    /**
     * Filled once in the static block, with itemValues as its only entry. H is built from this
     * table, so the bundler calls for itemValues can find their bundler by key.
     */
    private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final Injector.Helper H;

    static {
        BUNDLERS.put("itemValues", new Bundlers.SelectionItemMapBundler<>());
        H = new Injector.Helper("com.caldedor.mildred.ui.InspectionDetailActivity$$Icepick.", BUNDLERS);
    }

    public InspectionDetailActivity$$Icepick() {
    }

    @Override
    public void restore(T target, Bundle state) {
        // A null bundle skips every read, including the parent's restore, so all fields keep their
        // current values.
        if (state != null) {
            target.mInspectionId = H.getString(state, "mInspectionId");
            target.mAssetId = H.getString(state, "mAssetId");
            target.mAction = H.getInt(state, "mAction");
            target.mSectionIndexBeingAddTo = H.getInt(state, "mSectionIndexBeingAddTo");
            target.mActionModeStarted = H.getBoolean(state, "mActionModeStarted");
            target.mCameraSectionIndex = H.getInt(state, "mCameraSectionIndex");
            target.mCameraSectionItemIndex = H.getInt(state, "mCameraSectionItemIndex");
            target.mCameraTitle = H.getString(state, "mCameraTitle");
            target.mMinimumPhotos = H.getInt(state, "mMinimumPhotos");
            target.mItemPhotos = H.getStringArray(state, "mItemPhotos");
            // The bundler's result is cast to a raw Map, so element types are not checked at this
            // point.
            target.itemValues = (Map) H.getWithBundler(state, "itemValues");
            // The parent restores after this class's fields, the reverse of the order in save.
            super.restore(target, state);
        }
    }

    @Override
    public void save(T target, Bundle state) {
        // Each key written below must match the key read in restore. A mismatched key would leave
        // that field at the default for its type after restore.
        super.save(target, state);
        H.putString(state, "mInspectionId", target.mInspectionId);
        H.putString(state, "mAssetId", target.mAssetId);
        H.putInt(state, "mAction", target.mAction);
        H.putInt(state, "mSectionIndexBeingAddTo", target.mSectionIndexBeingAddTo);
        H.putBoolean(state, "mActionModeStarted", target.mActionModeStarted);
        H.putInt(state, "mCameraSectionIndex", target.mCameraSectionIndex);
        H.putInt(state, "mCameraSectionItemIndex", target.mCameraSectionItemIndex);
        H.putString(state, "mCameraTitle", target.mCameraTitle);
        H.putInt(state, "mMinimumPhotos", target.mMinimumPhotos);
        H.putStringArray(state, "mItemPhotos", target.mItemPhotos);
        H.putWithBundler(state, "itemValues", target.itemValues);
    }
}
