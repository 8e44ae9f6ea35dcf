/*
 * Packs the counts map and the current filter into an arguments Bundle for
 * InspectionAssignBottomSheetFragment, and in injectArguments copies them back into the fragment's
 * fields. Injection throws IllegalStateException when the bundle or either key is missing. Every
 * fragment built from one builder instance receives that same Bundle object.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

import java.util.HashMap;

public final class InspectionAssignBottomSheetFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public InspectionAssignBottomSheetFragmentBuilder(HashMap<String, String> counts, String currentFilter) {
    this.mArguments.putSerializable("counts", counts);
    // putString records the key even for a null filter, so a null value still passes the
    // containsKey check in injectArguments and arrives in the fragment as null, which the sheet
    // treats as anyone.
    this.mArguments.putString("currentFilter", currentFilter);
  }

  public static InspectionAssignBottomSheetFragment newInspectionAssignBottomSheetFragment(HashMap<String, String> counts, String currentFilter) {
    return new InspectionAssignBottomSheetFragmentBuilder(counts, currentFilter).build();
  }

  public static final void injectArguments(InspectionAssignBottomSheetFragment fragment) {
    Bundle arguments;
    if(fragment.getArguments() == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    } else {
      arguments = fragment.getArguments();
      if(!arguments.containsKey("counts")) {
        throw new IllegalStateException("required argument counts is not set");
      } else {
        // The cast depends on counts having been stored as a HashMap by the constructor.
        fragment.counts = (HashMap<String, String>)arguments.getSerializable("counts");
        if(!arguments.containsKey("currentFilter")) {
          throw new IllegalStateException("required argument currentFilter is not set");
        } else {
          fragment.currentFilter = arguments.getString("currentFilter");
        }
      }
    }
  }

  public InspectionAssignBottomSheetFragment build() {
    InspectionAssignBottomSheetFragment fragment = new InspectionAssignBottomSheetFragment();
    fragment.setArguments(this.mArguments);
    return fragment;
  }

  /**
   * Attaches the same arguments to a caller-supplied fragment, such as a subclass, and returns it
   * with its own static type.
   */
  public <F extends InspectionAssignBottomSheetFragment> F build(F fragment) {
    fragment.setArguments(this.mArguments);
    return fragment;
  }
}
