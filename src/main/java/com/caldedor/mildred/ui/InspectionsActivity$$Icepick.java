/*
 * Copies InspectionsActivity's four filter and sort strings into a Bundle and back; save writes
 * the base class's fields first, while restore reads these fields first and then hands the same
 * bundle to super.
 */
package com.caldedor.mildred.ui;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores the list's filter and sort fields; the base class's fields are handled by
 * super.
 */
public class InspectionsActivity$$Icepick<T extends InspectionsActivity>
    extends BaseActivity$$Icepick<T> {

  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  /**
   * The class-name prefix given here scopes the keys that getString and putString use below.
   */
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.InspectionsActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle leaves every field untouched, the base class's included, because super.restore
    // is skipped too.
    if (state == null) {
      return;
    }
    target.mCurStatusArgs = H.getString(state, "mCurStatusArgs");
    target.mCurAssignmentArgs = H.getString(state, "mCurAssignmentArgs");
    target.mCurSortArgs = H.getString(state, "mCurSortArgs");
    target.mCurSortOrder = H.getString(state, "mCurSortOrder");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mCurStatusArgs", target.mCurStatusArgs);
    H.putString(state, "mCurAssignmentArgs", target.mCurAssignmentArgs);
    H.putString(state, "mCurSortArgs", target.mCurSortArgs);
    H.putString(state, "mCurSortOrder", target.mCurSortOrder);
  }
}
