/*
 * Saves eight fields of the report preview presenter to a Bundle and restores them: identifiers,
 * the report and settings strings, and two flags. Each key is the field name behind the prefix
 * given to H, so no entry clashes with the parent's entries.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ReportPreviewPresenter$$Icepick<T extends ReportPreviewPresenter> extends BaseActivityPresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.ReportPreviewPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // Without a saved Bundle nothing is restored, not even through super.
    if (state == null) return;
    target.mInspectionId = H.getString(state, "mInspectionId");
    target.mReportTypeId = H.getString(state, "mReportTypeId");
    target.mPresetId = H.getString(state, "mPresetId");
    target.mSettingsChanged = H.getBoolean(state, "mSettingsChanged");
    target.mReportData = H.getString(state, "mReportData");
    target.mSettingsState = H.getString(state, "mSettingsState");
    target.mReportId = H.getString(state, "mReportId");
    target.mPreviewReport = H.getBoolean(state, "mPreviewReport");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // The parent's entries are written first, while restore reads this class's fields before
    // calling super.
    super.save(target, state);
    H.putString(state, "mInspectionId", target.mInspectionId);
    H.putString(state, "mReportTypeId", target.mReportTypeId);
    H.putString(state, "mPresetId", target.mPresetId);
    H.putBoolean(state, "mSettingsChanged", target.mSettingsChanged);
    H.putString(state, "mReportData", target.mReportData);
    H.putString(state, "mSettingsState", target.mSettingsState);
    H.putString(state, "mReportId", target.mReportId);
    H.putBoolean(state, "mPreviewReport", target.mPreviewReport);
  }
}
