/*
 * Copies the add/edit asset dialog's saved fields into a Bundle and back, using keys that the
 * helper H prefixes with this class's name. save lets the parent store its entries first and then
 * writes six fields. restore returns at once on a null Bundle; otherwise it reads the same six
 * keys and then lets the parent restore its own. A key added to one method must be added to the
 * other.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.os.Bundle;

import icepick.Bundler;
import icepick.Injector;

import java.util.HashMap;
import java.util.Map;

public class AddEditAssetDialogFragment$$Icepick<T extends AddEditAssetDialogFragment> extends Injector.Object<T> {
  /**
   * Holds no custom bundlers here, so every field goes through the plain typed helpers below.
   */
  private static final Map<String, Bundler<?>> BUNDLERS = new HashMap<>();
  private static final Injector.Helper H = new Injector.Helper("com.caldedor.mildred.ui.dialog.AddEditAssetDialogFragment$$Icepick.", BUNDLERS);

  @Override public void restore(T target, Bundle state) {
    if (state == null) {
      return;
    }
    target.mFirstLoad = H.getBoolean(state, "mFirstLoad");
    target.mEditMode = H.getBoolean(state, "mEditMode");
    target.mAssetId = H.getString(state, "mAssetId");
    target.mNewAssetId = H.getString(state, "mNewAssetId");
    target.mFolderId = H.getString(state, "mFolderId");
    target.mAccount = (Account) H.getParcelable(state, "mAccount");
    super.restore(target, state);
  }

  @Override public void save(T target, Bundle state) {
    super.save(target, state);
    H.putBoolean(state, "mFirstLoad", target.mFirstLoad);
    H.putBoolean(state, "mEditMode", target.mEditMode);
    H.putString(state, "mAssetId", target.mAssetId);
    H.putString(state, "mNewAssetId", target.mNewAssetId);
    H.putString(state, "mFolderId", target.mFolderId);
    H.putParcelable(state, "mAccount", target.mAccount);
  }
}
