/*
 * Saves and restores the asset id of AssetDetailPresenter as a string, together with the state
 * that the base presenter's Icepick class handles.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Extending the base class's Icepick class lets super save and restore the base presenter's fields
 * too.
 */
public class AssetDetailPresenter$$Icepick<T extends AssetDetailPresenter> extends BaseActivityPresenter$$Icepick<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.AssetDetailPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With a null bundle nothing is restored, and super is not called either.
    if (state == null) return;
    target.mAssetId = H.getString(state, "mAssetId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mAssetId", target.mAssetId);
  }
}
