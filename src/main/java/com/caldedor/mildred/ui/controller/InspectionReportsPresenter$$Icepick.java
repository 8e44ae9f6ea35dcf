/*
 * Saves and restores the presenter's two @State id strings in a Bundle, with keys prefixed by the
 * helper. Saving writes superclass state first and then the ids; restoring reads the ids first and
 * then hands the bundle to the superclass.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class InspectionReportsPresenter$$Icepick<T extends InspectionReportsPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.InspectionReportsPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved bundle, restore leaves the fields unchanged and does not call the superclass
    // restore.
    if (state == null) return;
    target.mFolderId = H.getString(state, "mFolderId");
    target.mInspectionId = H.getString(state, "mInspectionId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mFolderId", target.mFolderId);
    H.putString(state, "mInspectionId", target.mInspectionId);
  }
}
