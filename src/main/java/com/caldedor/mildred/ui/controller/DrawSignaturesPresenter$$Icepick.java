/*
 * Icepick state injector that writes DrawSignaturesPresenter's serialized signatory string into a
 * Bundle on save and reads it back on restore, chaining to the superclass injector for any
 * inherited state.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

/**
 * Preserves draw signatures presenter changes. Only the saved signature
 * needs to be preserved.
 *
 */
public class DrawSignaturesPresenter$$Icepick<T extends DrawSignaturesPresenter> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

  /**
   * H builds the bundle keys from this class-qualified prefix and the field name, and reads and
   * writes the string values.
   */
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.controller.DrawSignaturesPresenter$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle returns early, leaving the target's fields as they were and skipping the
    // superclass restore as well.
    if (state == null) {
      return;
    }
    target.mSavedSignature = H.getString(state, "mSavedSignature");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putString(state, "mSavedSignature", target.mSavedSignature);
  }
}
