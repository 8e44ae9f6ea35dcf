/*
 * Writes BaseActivity's mFirstLoad into the saved-state bundle and reads it back. Keys carry the
 * class-name prefix given to the helper, so fields of the same name in other classes do not clash.
 */
package com.caldedor.mildred.ui;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves and restores BaseActivity's own state; the subclasses' savers call it through super.
 */
public class BaseActivity$$Icepick<T extends BaseActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.BaseActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A fresh start has no bundle, so mFirstLoad keeps its initial value of true.
    if (state == null) return;
    target.mFirstLoad = H.getBoolean(state, "mFirstLoad");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "mFirstLoad", target.mFirstLoad);
  }
}
