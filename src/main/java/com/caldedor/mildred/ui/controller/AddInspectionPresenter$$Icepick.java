/*
 * Writes the seven request fields of AddInspectionPresenter into a Bundle as strings and reads
 * them back. A recreated presenter therefore repeats the same request, with the same new id.
 * restore reads these fields and then calls super; save calls super first and then writes them.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddInspectionPresenter$$Icepick<T extends AddInspectionPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  /**
   * The helper is built with this class's name as its key prefix and with the bundler map.
   */
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.AddInspectionPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, for example on a first start, the fields keep their current values.
    if (state == null) return;
    target.mFolderId = H.getString(state, "mFolderId");
    target.mUserId = H.getString(state, "mUserId");
    target.mAssetId = H.getString(state, "mAssetId");
    target.mNewId = H.getString(state, "mNewId");
    target.mTemplateId = H.getString(state, "mTemplateId");
    target.mOutlineId = H.getString(state, "mOutlineId");
    // A null scheduled start is restored as null, so the request stays an inspection started now.
    target.mScheduledStart = H.getString(state, "mScheduledStart");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mFolderId", target.mFolderId);
    H.putString(state, "mUserId", target.mUserId);
    H.putString(state, "mAssetId", target.mAssetId);
    H.putString(state, "mNewId", target.mNewId);
    H.putString(state, "mTemplateId", target.mTemplateId);
    H.putString(state, "mOutlineId", target.mOutlineId);
    H.putString(state, "mScheduledStart", target.mScheduledStart);
  }
}
