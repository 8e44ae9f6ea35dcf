/*
 * Saves the presenter's two sort fields into a Bundle and restores them, chaining to the parent's
 * save and restore so inherited state travels with them. Restore sets the sort fields before the
 * parent's fields, and save writes them after.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class TemplatesPresenter$$Icepick<T extends TemplatesPresenter> extends BaseActivityPresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();

  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.TemplatesPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so nothing is restored, including the parent's
    // fields.
    if (state == null) {
      return;
    }
    target.mSort = H.getString(state, "mSort");
    target.mSortOrder = H.getString(state, "mSortOrder");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mSort", target.mSort);
    H.putString(state, "mSortOrder", target.mSortOrder);
  }
}
