/*
 * Copies the fragment's mCachedSignedDate into a Bundle as a Serializable on save and reads it
 * back on restore, using a helper built with this class's name as key prefix, while the superclass
 * handles any other state.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

import org.threeten.bp.Instant;

public class DrawSignaturesDialogFragment$$Icepick<T extends com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragment>
    extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H =
      new Injector.Helper("com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragment$$Icepick.", BUNDLERS);

  /**
   * A null Bundle leaves the target untouched; otherwise the date is assigned first and the
   * superclass restore runs after it.
   */
  @Override public void restore(T target, Bundle state) {
    if (state != null) {
      target.mCachedSignedDate = (Instant) H.getSerializable(state, "mCachedSignedDate");
      super.restore(target, state);
    }
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putSerializable(state, "mCachedSignedDate", target.mCachedSignedDate);
  }
}
