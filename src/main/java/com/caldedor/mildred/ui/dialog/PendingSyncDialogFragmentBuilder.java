/*
 * Packs an account and a flag into an argument bundle under the keys account and
 * showUploadDetails, then either creates the pending-sync dialog with that bundle or attaches it
 * to an existing instance. injectArguments reads the same keys back into the fragment's fields, so
 * the key strings in both places must stay equal.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.os.Bundle;

public final class PendingSyncDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public PendingSyncDialogFragmentBuilder(Account account, boolean showUploadDetails) {
    mArguments.putParcelable("account", account);
    mArguments.putBoolean("showUploadDetails", showUploadDetails);
  }

  public static PendingSyncDialogFragment newPendingSyncDialogFragment(Account account, boolean showUploadDetails) {
    return new PendingSyncDialogFragmentBuilder(account, showUploadDetails).build();
  }

  /**
   * The name of the parameter/argument of the injector method is called "target"
   */
  public static final void injectArguments(PendingSyncDialogFragment target) {
    Bundle args = target.getArguments();
    // Each missing piece fails loudly: first a missing bundle, then each key before it is read, so
    // a fragment made with plain new and no arguments throws here.
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
  
    if (!args.containsKey("showUploadDetails")) {
      throw new IllegalStateException("required argument showUploadDetails is not set");
    }
    target.mShowUploadDetails =
        args.getBoolean("showUploadDetails");
    if (!args.containsKey("account")) {
      throw new IllegalStateException("required argument account is not set");
    }
    target.mAccount =
        args.getParcelable("account");
  }

  /**
   * Creates the new fragment instance and set the arguments.
   */
  public PendingSyncDialogFragment build() {
    PendingSyncDialogFragment fragment = new PendingSyncDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Set the arguments on an already existing fragment instance and return it.
   */
  public <F extends PendingSyncDialogFragment> F build(F existingFragmentInstance) {
    // The caller's fragment keeps its own type F, so a subclass gets its arguments and comes back
    // without a cast.
    existingFragmentInstance.setArguments(mArguments);
    return existingFragmentInstance;
  }
}
