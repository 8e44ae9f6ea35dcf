/*
 * Packs a rating-groups map into an argument Bundle, attaches that Bundle to a new or supplied
 * AddItemDialogFragment, and later copies the map back onto the fragment's mRatingGroups field in
 * injectArguments. The constructor fills the Bundle and build hands it to the fragment.
 * injectArguments can only succeed after those arguments have been set.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import java.util.HashMap;

public final class AddItemDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AddItemDialogFragmentBuilder(HashMap<String, String> ratingGroups) {
    mArguments.putSerializable("ratingGroups", ratingGroups);
  }

  public static AddItemDialogFragment newAddItemDialogFragment(
      HashMap<String, String> ratingGroups) {
    return new AddItemDialogFragmentBuilder(ratingGroups).build();
  }

  /**
   * Throws IllegalStateException when the fragment has no arguments or lacks the "ratingGroups"
   * key. A key that is present but holds null still passes and leaves mRatingGroups null.
   */
  public static final void injectArguments(AddItemDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("ratingGroups")) {
      throw new IllegalStateException("required argument ratingGroups is not set");
    }
    fragment.mRatingGroups = (HashMap<String, String>)args.getSerializable("ratingGroups");
  }

  public AddItemDialogFragment build() {
    AddItemDialogFragment fragment = new AddItemDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends AddItemDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
