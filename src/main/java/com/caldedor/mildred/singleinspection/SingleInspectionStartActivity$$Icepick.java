/*
 * Saves and restores the activity's mShowingConfirm flag in a Bundle through an Icepick helper
 * whose keys are prefixed with this class name. It also calls the superclass injector so that any
 * inherited state is handled too.
 */
package com.caldedor.mildred.singleinspection;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SingleInspectionStartActivity$$Icepick<T extends SingleInspectionStartActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper HELPER = new Injector.Helper("com.caldedor.mildred.singleinspection.SingleInspectionStartActivity$$Icepick.", BUNDLERS);

  @Override
  public void restore(T target, Bundle state) {
    // A null bundle means a fresh start, so the field keeps its default and the superclass restore
    // is skipped.
    if (state == null) {
      return;
    }
    target.mShowingConfirm = HELPER.getBoolean(state, "mShowingConfirm");
    super.restore(target, state);
  }

  @Override
  public void save(T target, Bundle state) {
    super.save(target, state);
    HELPER.putBoolean(state, "mShowingConfirm", target.mShowingConfirm);
  }
}
