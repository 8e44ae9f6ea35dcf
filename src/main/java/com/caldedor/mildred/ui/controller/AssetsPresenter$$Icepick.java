/*
 * Copies AssetsPresenter's filter and sort strings into an Android Bundle on save and back out on
 * restore. It chains to the BaseActivityPresenter saver so the parent's fields travel in the same
 * Bundle, each stored under its field name.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AssetsPresenter$$Icepick<T extends AssetsPresenter> extends BaseActivityPresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.AssetsPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle leaves every field as it is and also skips the parent restore.
    if (state == null) return;
    target.mFilter = H.getString(state, "mFilter");
    target.mSort = H.getString(state, "mSort");
    target.mSortOrder = H.getString(state, "mSortOrder");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mFilter", target.mFilter);
    H.putString(state, "mSort", target.mSort);
    H.putString(state, "mSortOrder", target.mSortOrder);
  }
}
