/*
 * Saves and restores the folder picker presenter's user id under a prefixed Bundle key. This class
 * extends the library's base injector directly, not another presenter's saver.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SelectFolderPresenter$$Icepick<T extends SelectFolderPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.SelectFolderPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle leaves mUserId as it was.
    if (state == null) return;
    target.mUserId = H.getString(state, "mUserId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mUserId", target.mUserId);
  }
}
