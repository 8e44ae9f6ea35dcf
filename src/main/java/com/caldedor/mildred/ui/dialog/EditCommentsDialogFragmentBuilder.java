/*
 * Packs the ten arguments of the edit-comments dialog into a Bundle and later copies them back
 * into the fragment's fields. A caller creates the builder, or uses the static factory, and
 * build() attaches the bundle as the fragment's arguments. injectArguments then reads the same
 * string keys back from getArguments(). The key strings are the only link between the writing and
 * reading sides, so a key renamed on just one side makes injection throw.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.os.Bundle;

public final class EditCommentsDialogFragmentBuilder {
  /**
   * build() hands this one Bundle object to every fragment it is called for, rather than a fresh
   * bundle per call.
   */
  private final Bundle mArguments = new Bundle();

  public EditCommentsDialogFragmentBuilder(Account account, String businessId, boolean editable,
      String folderId, String notes, int sectionIndex, int sectionItemIndex,
      boolean snapTextEnabled, String[] tags, String title) {
    // Every argument is put, even a null string or a null tags array; containsKey still reports
    // such a key as present, so injectArguments accepts nulls and rejects only keys that were
    // never put.
    mArguments.putParcelable("account", account);
    mArguments.putString("businessId", businessId);
    mArguments.putBoolean("editable", editable);
    mArguments.putString("folderId", folderId);
    mArguments.putString("notes", notes);
    mArguments.putInt("sectionIndex", sectionIndex);
    mArguments.putInt("sectionItemIndex", sectionItemIndex);
    mArguments.putBoolean("snapTextEnabled", snapTextEnabled);
    mArguments.putStringArray("tags", tags);
    mArguments.putString("title", title);
  }

  public static EditCommentsDialogFragment newEditCommentsDialogFragment(Account account,
      String businessId, boolean editable, String folderId, String notes, int sectionIndex,
      int sectionItemIndex, boolean snapTextEnabled, String[] tags, String title) {
    return new EditCommentsDialogFragmentBuilder(account, businessId, editable, folderId, notes, sectionIndex, sectionItemIndex, snapTextEnabled, tags, title).build();
  }

  /**
   * Copies each argument into the fragment's field, checking each key first and throwing
   * IllegalStateException at the first missing one. Fields are filled in an order unrelated to the
   * constructor's, and fields assigned before the failure keep their values. For example, a bundle
   * lacking only "folderId" leaves mEditable and mTags set and then throws before
   * mSectionItemIndex is read.
   */
  public static final void injectArguments(EditCommentsDialogFragment f) {
    Bundle args = f.getArguments();
    // The arguments are null when the fragment was created directly instead of through build(), so
    // nothing can be injected.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("editable")) {
      throw new IllegalStateException("required argument editable is not set");
    }
    f.mEditable =  args.getBoolean("editable");
    if (!args.containsKey("tags")) {
      throw new IllegalStateException("required argument tags is not set");
    }
    f.mTags =  args.getStringArray("tags");
    if (!args.containsKey("folderId")) {
      throw new IllegalStateException("required argument folderId is not set");
    }
    f.mFolderId =  args.getString("folderId");
    if (!args.containsKey("sectionItemIndex")) {
      throw new IllegalStateException("required argument sectionItemIndex is not set");
    }
    f.mSectionItemIndex =  args.getInt("sectionItemIndex");
    if (!args.containsKey("sectionIndex")) {
      throw new IllegalStateException("required argument sectionIndex is not set");
    }
    f.mSectionIndex =  args.getInt("sectionIndex");
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    f.mTitle =  args.getString("title");
    if (!args.containsKey("notes")) {
      throw new IllegalStateException("required argument notes is not set");
    }
    f.mNotes =  args.getString("notes");
    if (!args.containsKey("account")) {
      throw new IllegalStateException("required argument account is not set");
    }
    f.mAccount =  args.getParcelable("account");
    if (!args.containsKey("businessId")) {
      throw new IllegalStateException("required argument businessId is not set");
    }
    f.mBusinessId =  args.getString("businessId");
    if (!args.containsKey("snapTextEnabled")) {
      throw new IllegalStateException("required argument snapTextEnabled is not set");
    }
    f.mSnapTextEnabled =  args.getBoolean("snapTextEnabled");
  }

  public EditCommentsDialogFragment build() {
    EditCommentsDialogFragment fragment = new EditCommentsDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Lets a subclass instance receive the same arguments; the same object is returned so the call
   * can be chained.
   */
  public <F extends EditCommentsDialogFragment> F build(F f) {
    f.setArguments(mArguments);
    return f;
  }
}
