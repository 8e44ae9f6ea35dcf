/*
 * Builds InspectionReportsDialogFragment instances with an account, a folder id and an inspection
 * id in their arguments, and copies those values back into the fragment's fields in
 * injectArguments. Injection checks the bundle, then folderId, account and inspectionId in turn,
 * and throws IllegalStateException at the first one that is absent. A key stored with a null value
 * still counts as present. All fragments built from one builder share the same Bundle.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.os.Bundle;

public final class InspectionReportsDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public InspectionReportsDialogFragmentBuilder(Account account, String folderId, String inspectionId) {
    // These keys must match the ones read in injectArguments, even though the fragment's field
    // names differ from them.
    this.mArguments.putParcelable("account", account);
    this.mArguments.putString("folderId", folderId);
    this.mArguments.putString("inspectionId", inspectionId);
  }

  public static InspectionReportsDialogFragment newInspectionReportsDialogFragment(Account account, String folderId, String inspectionId) {
    return new InspectionReportsDialogFragmentBuilder(account, folderId, inspectionId).build();
  }

  public static final void injectArguments(InspectionReportsDialogFragment fragment) {
    Bundle arguments;
    if(fragment.getArguments() == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    } else {
      arguments = fragment.getArguments();
      if(!arguments.containsKey("folderId")) {
        throw new IllegalStateException("required argument folderId is not set");
      } else {
        fragment.mFolderId = arguments.getString("folderId");
        if(!arguments.containsKey("account")) {
          throw new IllegalStateException("required argument account is not set");
        } else {
          // The account is read back as a Parcelable and cast to Account.
          fragment.mAccount = (Account)arguments.getParcelable("account");
          if(!arguments.containsKey("inspectionId")) {
            throw new IllegalStateException("required argument inspectionId is not set");
          } else {
            fragment.mInspectionId = arguments.getString("inspectionId");
          }
        }
      }
    }
  }

  public InspectionReportsDialogFragment build() {
    InspectionReportsDialogFragment fragment = new InspectionReportsDialogFragment();
    fragment.setArguments(this.mArguments);
    return fragment;
  }

  /**
   * Attaches the arguments to a caller-supplied fragment, such as a subclass, and returns it with
   * its own type.
   */
  public <F extends InspectionReportsDialogFragment> F build(F fragment) {
    fragment.setArguments(this.mArguments);
    return fragment;
  }
}
