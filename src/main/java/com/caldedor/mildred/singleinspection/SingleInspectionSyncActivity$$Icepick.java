/*
 * Carries the activity's two dialog flags through a Bundle so they survive activity recreation.
 * save writes the superclass state first and then both booleans under fixed keys. restore reads
 * both flags and then hands on to the superclass.
 */
package com.caldedor.mildred.singleinspection;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SingleInspectionSyncActivity$$Icepick<T extends SingleInspectionSyncActivity> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.singleinspection.SingleInspectionSyncActivity$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // A null bundle means nothing was saved, so the target keeps its current flag values and the
    // superclass restore is skipped too.
    if (state == null) {
      return;
    }
    target.mShowingErrorDialog = H.getBoolean(state, "mShowingErrorDialog");
    target.mShowingPendingSyncDialog = H.getBoolean(state, "mShowingPendingSyncDialog");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "mShowingErrorDialog", target.mShowingErrorDialog);
    H.putBoolean(state, "mShowingPendingSyncDialog", target.mShowingPendingSyncDialog);
  }
}
