/*
 * Collects the two sort arguments into a Bundle and attaches it to new sort fragments.
 * injectArguments reads them back into the fragment's fields and throws IllegalStateException when
 * the bundle or either key is missing.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

/**
 * The Builder class for InspectionSortBottomSheetFragment
 */
public final class InspectionSortBottomSheetFragmentBuilder {

  /**
   * Each build call attaches this same Bundle object, so fragments built from one builder share
   * it.
   */
  private final Bundle mArguments = new Bundle();

  public InspectionSortBottomSheetFragmentBuilder(String currentSort, String currentSortOrder) {
    mArguments.putString("currentSort", currentSort);
    mArguments.putString("currentSortOrder", currentSortOrder);
  }

  public static InspectionSortBottomSheetFragment newInspectionSortBottomSheetFragment(String currentSort,
      String currentSortOrder) {
    return new InspectionSortBottomSheetFragmentBuilder(currentSort, currentSortOrder).build();
  }

  public static final void injectArguments(InspectionSortBottomSheetFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("currentSort")) {
      throw new IllegalStateException("required argument currentSort is not set");
    }
    // containsKey is true even for a key stored with a null value, so a null sort passes this
    // check.
    fragment.currentSort = (String)args.getString("currentSort");
    if (!args.containsKey("currentSortOrder")) {
      throw new IllegalStateException("required argument currentSortOrder is not set");
    }
    fragment.currentSortOrder = (String)args.getString("currentSortOrder");
  }

  public InspectionSortBottomSheetFragment build() {
    InspectionSortBottomSheetFragment fragment = new InspectionSortBottomSheetFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a caller supply a subclass instance, which receives the same arguments.
   */
  public <F extends InspectionSortBottomSheetFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
