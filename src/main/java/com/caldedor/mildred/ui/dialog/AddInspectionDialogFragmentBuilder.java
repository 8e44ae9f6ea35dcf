/*
 * Builds AddInspectionDialogFragment instances with six named arguments and reads them back into
 * the fragment's fields. The constructor fills a Bundle, and build or build(F) attaches that
 * Bundle to a fragment. injectArguments is then called by the fragment to copy each value into its
 * field. The key strings must match between the constructor and injectArguments.
 */
package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

public final class AddInspectionDialogFragmentBuilder {
  /**
   * One Bundle per builder; every build call attaches this same instance, so fragments built from
   * one builder share it.
   */
  private final Bundle mArguments = new Bundle();

  /**
   * Every argument is written, including nulls, so each key exists and injectArguments' presence
   * checks pass.
   */
  public AddInspectionDialogFragmentBuilder(boolean addExistingInspectionPromptToInspectAppsFlag, String assetId, int dialogMode, String folderId, String newId, String userId) {
    mArguments.putBoolean("addExistingInspectionPromptToInspectAppsFlag", addExistingInspectionPromptToInspectAppsFlag);
    mArguments.putString("assetId", assetId);
    mArguments.putInt("dialogMode", dialogMode);
    mArguments.putString("folderId", folderId);
    mArguments.putString("newId", newId);
    mArguments.putString("userId", userId);
  }

  /**
   * Shortcut that builds in one call with a new builder.
   */
  public static AddInspectionDialogFragment newAddInspectionDialogFragment(boolean addExistingInspectionPromptToInspectAppsFlag, String assetId, int dialogMode, String folderId, String newId, String userId) {
    return new AddInspectionDialogFragmentBuilder(addExistingInspectionPromptToInspectAppsFlag, assetId, dialogMode, folderId, newId, userId).build();
  }

  /**
   * Checks each key in turn and throws on the first missing one. A key holding null passes,
   * because only presence is checked.
   */
  public static final void injectArguments(AddInspectionDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    // A fragment created without a builder has no arguments and fails here.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("addExistingInspectionPromptToInspectAppsFlag")) {
      throw new IllegalStateException("required argument addExistingInspectionPromptToInspectAppsFlag is not set");
    }
    fragment.addExistingInspectionPromptToInspectAppsFlag = args.getBoolean("addExistingInspectionPromptToInspectAppsFlag");
    if (!args.containsKey("folderId")) {
      throw new IllegalStateException("required argument folderId is not set");
    }
    fragment.mFolderId = args.getString("folderId");
    if (!args.containsKey("userId")) {
      throw new IllegalStateException("required argument userId is not set");
    }
    fragment.mUserId = args.getString("userId");
    if (!args.containsKey("newId")) {
      throw new IllegalStateException("required argument newId is not set");
    }
    fragment.mNewId = args.getString("newId");
    if (!args.containsKey("assetId")) {
      throw new IllegalStateException("required argument assetId is not set");
    }
    fragment.mAssetId = args.getString("assetId");
    if (!args.containsKey("dialogMode")) {
      throw new IllegalStateException("required argument dialogMode is not set");
    }
    fragment.mDialogMode = args.getInt("dialogMode");
  }

  public AddInspectionDialogFragment build() {
    AddInspectionDialogFragment fragment = new AddInspectionDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Attaches the arguments to a fragment the caller made, such as a subclass, and returns it with
   * its own type.
   */
  public <F extends AddInspectionDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
