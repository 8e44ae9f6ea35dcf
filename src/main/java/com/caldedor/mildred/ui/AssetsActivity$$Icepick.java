/*
 * Saves the filter, sort key and sort order strings of an AssetsActivity into a Bundle and reads
 * them back through a helper keyed to this class. Both directions chain to the BaseActivity saver,
 * so parent state travels in the same Bundle.
 */
package com.caldedor.mildred.ui;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AssetsActivity$$Icepick<T extends AssetsActivity>
    extends BaseActivity$$Icepick<T> {

  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.AssetsActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means a fresh start: the fields keep their defaults, and the parent restore is
    // skipped too.
    if (state == null) {
      return;
    }
    target.mCurFilter = H.getString(state, "mCurFilter");
    target.mCurSort = H.getString(state, "mCurSort");
    target.mCurSortOrder = H.getString(state, "mCurSortOrder");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mCurFilter", target.mCurFilter);
    H.putString(state, "mCurSort", target.mCurSort);
    H.putString(state, "mCurSortOrder", target.mCurSortOrder);
  }
}
