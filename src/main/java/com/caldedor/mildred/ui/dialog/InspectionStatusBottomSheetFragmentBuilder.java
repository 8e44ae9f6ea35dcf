/*
 * Packs the counts map, current filter and completed permission into a Bundle for new status
 * fragments. injectArguments copies them back into the fragment's fields and throws
 * IllegalStateException when the bundle or any of the three keys is absent.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import java.util.HashMap;

/**
 * The Builder class for InspectionStatusBottomSheetFragment
 */
public final class InspectionStatusBottomSheetFragmentBuilder {

  /**
   * Each build call attaches this same Bundle object.
   */
  private final Bundle mArguments = new Bundle();

  public InspectionStatusBottomSheetFragmentBuilder(HashMap<String, String> counts,
      String currentFilter, boolean hasCompletedPermission) {
    mArguments.putSerializable("counts", counts);
    // putString stores the key even for a null filter. The containsKey check in injectArguments
    // therefore still passes, and the fragment's nullable field receives null.
    mArguments.putString("currentFilter", currentFilter);
    mArguments.putBoolean("hasCompletedPermission", hasCompletedPermission);
  }

  public static InspectionStatusBottomSheetFragment newInspectionStatusBottomSheetFragment(
      HashMap<String, String> counts, String currentFilter, boolean hasCompletedPermission) {
    return new InspectionStatusBottomSheetFragmentBuilder(counts, currentFilter, hasCompletedPermission).build();
  }

  public static final void injectArguments(InspectionStatusBottomSheetFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("counts")) {
      throw new IllegalStateException("required argument counts is not set");
    }
    // This is an unchecked cast from Serializable; a stored value that is not a HashMap throws
    // ClassCastException here.
    fragment.counts = (HashMap<String, String>)args.getSerializable("counts");
    if (!args.containsKey("currentFilter")) {
      throw new IllegalStateException("required argument currentFilter is not set");
    }
    fragment.currentFilter = (String)args.getString("currentFilter");
    if (!args.containsKey("hasCompletedPermission")) {
      throw new IllegalStateException("required argument hasCompletedPermission is not set");
    }
    // getBoolean would default to false without the key, so the containsKey check above is what
    // makes a missing flag fail.
    fragment.hasCompletedPermission = (boolean)args.getBoolean("hasCompletedPermission");
  }

  public InspectionStatusBottomSheetFragment build() {
    InspectionStatusBottomSheetFragment fragment = new InspectionStatusBottomSheetFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends InspectionStatusBottomSheetFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
