/*
 * Saves and restores BaseActivityPresenter's business id, folder-changed flag and authorization
 * context id through an Android Bundle, each under its field name. AssetsPresenter's saver extends
 * this one and calls into it.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class BaseActivityPresenter$$Icepick<T extends BaseActivityPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.BaseActivityPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // Returning on null keeps the presenter's current values, so mFolderChanged stays false unless
    // it was set elsewhere.
    if (state == null) return;
    target.mBusinessId = H.getString(state, "mBusinessId");
    target.mFolderChanged = H.getBoolean(state, "mFolderChanged");
    target.mAuthContextId = H.getString(state, "mAuthContextId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mBusinessId", target.mBusinessId);
    H.putBoolean(state, "mFolderChanged", target.mFolderChanged);
    H.putString(state, "mAuthContextId", target.mAuthContextId);
  }
}
