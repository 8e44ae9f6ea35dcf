/*
 * Copies the photo dialog's four state fields into a `Bundle` and back across recreation. The
 * fields restored are the current URL array, the selected URLs, and the action-mode and
 * gallery-launched flags. `save` writes the superclass state first and `restore` reads it last,
 * and both use the same keys through the shared helper.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class ItemPhotosDialogFragment$$Icepick<T extends com.caldedor.mildred.ui.dialog.ItemPhotosDialogFragment> extends Injector.Object<T> {
  /**
   * No custom bundlers are registered, so the map stays empty and only built-in array, list and
   * boolean types are handled.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.dialog.ItemPhotosDialogFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state, `restore` leaves the fragment's fields at whatever values they already
    // hold.
    if (state == null) {
      return;
    }
    target.mCurrentUrls = H.getStringArray(state, "mCurrentUrls");
    target.mSelectedUrls = H.getStringArrayList(state, "mSelectedUrls");
    target.mActionModeStarted = H.getBoolean(state, "mActionModeStarted");
    target.mGalleryLaunched = H.getBoolean(state, "mGalleryLaunched");
    // The superclass injector restores the inherited state after this class's own fields are set.
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    // Superclass state goes in first; the four keys below must match those read in `restore`.
    super.save(target, state);
    H.putStringArray(state, "mCurrentUrls", target.mCurrentUrls);
    H.putStringArrayList(state, "mSelectedUrls", target.mSelectedUrls);
    H.putBoolean(state, "mActionModeStarted", target.mActionModeStarted);
    H.putBoolean(state, "mGalleryLaunched", target.mGalleryLaunched);
  }
}
