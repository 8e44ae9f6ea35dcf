/*
 * Saves and restores the account, user id and selected folder id of SelectFolderDialogFragment in
 * a Bundle through Icepick's helper. save writes the superclass state first and then these three
 * fields. restore reads these three fields first and then passes to the superclass.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class SelectFolderDialogFragment$$Icepick<T extends SelectFolderDialogFragment> extends Injector.Object<T> {
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  /**
   * Each key is this prefix plus the field name, e.g. the user id is stored under the prefix
   * followed by "mUserId", which keeps these keys apart from other entries in the same Bundle.
   */
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.dialog.SelectFolderDialogFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    // With no saved state the fields are left as they are, so the caller's own initial values
    // stand.
    if (state == null) return;
    target.mAccount = (Account) H.getParcelable(state, "mAccount");
    target.mUserId = H.getString(state, "mUserId");
    target.mSelectedFolderId = H.getString(state, "mSelectedFolderId");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putParcelable(state, "mAccount", target.mAccount);
    H.putString(state, "mUserId", target.mUserId);
    H.putString(state, "mSelectedFolderId", target.mSelectedFolderId);
  }

}
