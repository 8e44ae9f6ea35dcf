/*
 * Saves and restores the three String ids of an AddReportPresenter (folder, inspection and
 * selected report type) through a Bundle, so they survive the presenter being recreated. Each
 * value is stored under a key made from this class's prefix and the field name. The superclass
 * chain saves before these fields and restores after them.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/** Android Icepick Injector */
public class AddReportPresenter$$Icepick<T extends AddReportPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.AddReportPresenter$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    // With no saved state, the fields keep their current values and the superclass restore is
    // skipped too.
    if (state == null) return;
    target.mFolderId = H.getString(state, "mFolderId");
    target.mInspectionId = H.getString(state, "mInspectionId");
    target.mSelectedReportTypeId = H.getString(state, "mSelectedReportTypeId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mFolderId", target.mFolderId);
    H.putString(state, "mInspectionId", target.mInspectionId);
    H.putString(state, "mSelectedReportTypeId", target.mSelectedReportTypeId);
  }

}
