/*
 * Packs the four arguments of the section dialog into a Bundle and copies them back into its
 * fields. build() attaches the bundle, and injectArguments, run from the fragment's onCreate
 * through FragmentArgs, reads each key back, throwing IllegalStateException for the first one that
 * is absent. A null sectionName still counts as present.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

public final class EditSectionDialogFragmentBuilder {
  /**
   * build() passes this same Bundle object to each fragment it is given.
   */
  private final Bundle mArguments = new Bundle();

  public EditSectionDialogFragmentBuilder(boolean canDelete, boolean canRename, int sectionIndex,
      String sectionName) {
    mArguments.putBoolean("canDelete", canDelete);
    mArguments.putBoolean("canRename", canRename);
    mArguments.putInt("sectionIndex", sectionIndex);
    mArguments.putString("sectionName", sectionName);
  }

  public static EditSectionDialogFragment newEditSectionDialogFragment(boolean canDelete,
      boolean canRename, int sectionIndex, String sectionName) {
    return new EditSectionDialogFragmentBuilder(canDelete, canRename, sectionIndex, sectionName).build();
  }

  public static final void injectArguments(EditSectionDialogFragment f) {
    Bundle args = f.getArguments();
    // Null arguments mean the fragment was created directly rather than through build().
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("canDelete")) {
      throw new IllegalStateException("required argument canDelete is not set");
    }
    f.mCanDelete =  args.getBoolean("canDelete");
    if (!args.containsKey("sectionIndex")) {
      throw new IllegalStateException("required argument sectionIndex is not set");
    }
    f.mSectionIndex =  args.getInt("sectionIndex");
    if (!args.containsKey("canRename")) {
      throw new IllegalStateException("required argument canRename is not set");
    }
    f.mCanRename =  args.getBoolean("canRename");
    if (!args.containsKey("sectionName")) {
      throw new IllegalStateException("required argument sectionName is not set");
    }
    f.mSectionName =  args.getString("sectionName");
  }

  public EditSectionDialogFragment build() {
    EditSectionDialogFragment fragment = new EditSectionDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Gives a subclass instance the same arguments and returns it for chaining.
   */
  public <F extends EditSectionDialogFragment> F build(F f) {
    f.setArguments(mArguments);
    return f;
  }
}
