/*
 * Stores a flag saying whether to offer a blank section, together with the section names, in an
 * argument Bundle. It attaches that Bundle to an AddSectionDialogFragment and copies both values
 * back onto mIncludeBlankSection and mSectionNames in injectArguments. injectArguments needs the
 * Bundle set first and throws IllegalStateException when the Bundle is absent or either key is
 * missing.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

public final class AddSectionDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public AddSectionDialogFragmentBuilder(boolean includeBlankSection, String[] sectionNames) {
    mArguments.putBoolean("includeBlankSection", includeBlankSection);
    mArguments.putStringArray("sectionNames", sectionNames);
  }

  public static AddSectionDialogFragment newAddSectionDialogFragment(boolean includeBlankSection,
      String[] sectionNames) {
    return new AddSectionDialogFragmentBuilder(includeBlankSection, sectionNames).build();
  }

  public static final void injectArguments(AddSectionDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // The key check matters for the boolean: getBoolean alone returns false for a missing key,
    // which would hide the omission.
    if (!args.containsKey("includeBlankSection")) {
      throw new IllegalStateException("required argument includeBlankSection is not set");
    }
    fragment.mIncludeBlankSection = ((boolean)args.getBoolean("includeBlankSection"));
    if (!args.containsKey("sectionNames")) {
      throw new IllegalStateException("required argument sectionNames is not set");
    }
    // An empty array passes, and a null array stored under the key also passes and leaves
    // mSectionNames null.
    fragment.mSectionNames = ((String[])args.getStringArray("sectionNames"));
  }

  public AddSectionDialogFragment build() {
    AddSectionDialogFragment fragment = new AddSectionDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends AddSectionDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
