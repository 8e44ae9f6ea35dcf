/*
 * Copies six fields of the inspection detail presenter into a Bundle on save and back out on
 * restore, with the parent class's fields handled through super. Each key is the field name behind
 * the prefix given to H, which keeps it apart from other entries in the same Bundle.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class InspectionDetailPresenter$$Icepick<T extends InspectionDetailPresenter> extends BaseActivityPresenter$$Icepick<T> {
  /**
   * Nothing registers a custom bundler, so this map stays empty.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.InspectionDetailPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so all fields, the parent's included, keep
    // their values.
    if (state == null) return;
    target.mInspectionData = H.getString(state, "mInspectionData");
    target.mInspectionId = H.getString(state, "mInspectionId");
    target.mInspectionUnsavedChanges = H.getBoolean(state, "mInspectionUnsavedChanges");
    target.mAuthContextId = H.getString(state, "mAuthContextId");
    target.mPhotosAdded = H.getStringArrayList(state, "mPhotosAdded");
    target.mToken = H.getString(state, "mToken");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mInspectionData", target.mInspectionData);
    H.putString(state, "mInspectionId", target.mInspectionId);
    H.putBoolean(state, "mInspectionUnsavedChanges", target.mInspectionUnsavedChanges);
    H.putString(state, "mAuthContextId", target.mAuthContextId);
    H.putStringArrayList(state, "mPhotosAdded", target.mPhotosAdded);
    H.putString(state, "mToken", target.mToken);
  }
}
