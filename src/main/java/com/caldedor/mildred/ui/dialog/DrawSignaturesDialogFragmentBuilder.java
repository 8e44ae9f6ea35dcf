/*
 * Packs the five fragment arguments into a Bundle under fixed keys and attaches it to a new or
 * supplied fragment; injectArguments copies them back into the fragment's fields and throws
 * IllegalStateException when the Bundle or any key is absent. Keys written in the constructor must
 * match those read in injectArguments.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

public final class DrawSignaturesDialogFragmentBuilder {
  /**
   * Every build call attaches this same Bundle object.
   */
  private final Bundle mArguments;

  /**
   * Creates builder for creating {@link com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragment} instances.
   */
  public DrawSignaturesDialogFragmentBuilder(boolean confirmExit, boolean confirmSave,
      boolean editable, String signatoryJson, String updatedName) {
    mArguments = new Bundle();
    mArguments.putBoolean("confirmExit", confirmExit);
    mArguments.putBoolean("confirmSave", confirmSave);
    mArguments.putBoolean("editable", editable);
    mArguments.putString("signatoryJson", signatoryJson);
    // A null updatedName is still stored under its key, so containsKey is true and injection
    // yields null.
    mArguments.putString("updatedName", updatedName);
  }

  public static DrawSignaturesDialogFragment newDrawSignaturesDialogFragment(boolean confirmExit,
      boolean confirmSave, boolean editable, String signatoryJson, String updatedName) {
    return new DrawSignaturesDialogFragmentBuilder(confirmExit, confirmSave, editable, signatoryJson, updatedName).build();
  }

  /**
   * Keys are checked in a fixed order, and the first missing one throws, leaving the fields after
   * it unassigned.
   */
  public static final void injectArguments(DrawSignaturesDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("editable")) {
      throw new IllegalStateException("required argument editable is not set");
    } else {
    	fragment.mEditable = args.getBoolean("editable");
    }
    if (!args.containsKey("confirmSave")) {
      throw new IllegalStateException("required argument confirmSave is not set");
    } else {
    	fragment.mConfirmSave = args.getBoolean("confirmSave");
    }
    if (!args.containsKey("signatoryJson")) {
      throw new IllegalStateException("required argument signatoryJson is not set");
    } else {
    	fragment.mSignatoryJson = args.getString("signatoryJson");
    }
    if (!args.containsKey("confirmExit")) {
      throw new IllegalStateException("required argument confirmExit is not set");
    } else {
    	fragment.mConfirmExit = args.getBoolean("confirmExit");
    }
    if (!args.containsKey("updatedName")) {
      throw new IllegalStateException("required argument updatedName is not set");
    } else {
    	fragment.mUpdatedName = args.getString("updatedName");
    }
  }

  /**
   * Create new {@link com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragment} instance with given parameters
   */
  public DrawSignaturesDialogFragment build() {
    DrawSignaturesDialogFragment fragment = new DrawSignaturesDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Inject arguments to given {@link com.caldedor.mildred.ui.dialog.DrawSignaturesDialogFragment}
   */
  public <F extends DrawSignaturesDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
