/*
 * Writes the presenter's three @State strings into a Bundle and reads them back for Icepick. Each
 * key is the field name, and the helper is given this class's name as its prefix. The superclass
 * state is saved before these fields and restored after them.
 */
package com.caldedor.mildred.singleinspection;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SingleInspectionStartPresenter$$Icepick<T extends SingleInspectionStartPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.singleinspection.SingleInspectionStartPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null Bundle means there is no saved state, so the fields and the superclass state are left
    // as they are.
    if (state == null) return;
    target.mToken = H.getString(state, "mToken");
    target.mFolderId = H.getString(state, "mFolderId");
    target.mUserId = H.getString(state, "mUserId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mToken", target.mToken);
    H.putString(state, "mFolderId", target.mFolderId);
    H.putString(state, "mUserId", target.mUserId);
  }
}
