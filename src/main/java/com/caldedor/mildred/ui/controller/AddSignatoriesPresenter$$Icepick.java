/*
 * Saves the presenter's signatories JSON string into a Bundle and reads it back under a key
 * prefixed with this class's name. Superclass state is saved first and restored last, and a null
 * bundle restores nothing.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/** Android Icepick Injector */
public class AddSignatoriesPresenter$$Icepick<T extends AddSignatoriesPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.AddSignatoriesPresenter$$Icepick.", BUNDLERS);
  @Override public void restore(T target, Bundle state) {
    if (state == null) return;
    target.mSavedSignatures = H.getString(state, "mSavedSignatures");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mSavedSignatures", target.mSavedSignatures);
  }

}
