/*
 * Saves and restores the presenter's asset and folder ids in a Bundle, using keys built from each
 * field name. restore does nothing without saved state; otherwise it reads both ids before letting
 * the parent injector restore inherited fields. save writes the parent's fields first.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddEditAssetPresenter$$Icepick<T extends AddEditAssetPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.AddEditAssetPresenter$$Icepick.", BUNDLERS);

  @SuppressWarnings("unchecked")
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mAssetId = H.getString(state, "mAssetId");
    target.mFolderId = H.getString(state, "mFolderId");
    super.restore(target, state);
  }

  @SuppressWarnings("unchecked")
  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mAssetId", target.mAssetId);
    H.putString(state, "mFolderId", target.mFolderId);
  }
}
