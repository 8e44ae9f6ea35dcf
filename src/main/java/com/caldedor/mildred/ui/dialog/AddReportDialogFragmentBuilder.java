/*
 * Collects the account, folder id, inspection id and report workflow into a Bundle, attaches it to
 * an AddReportDialogFragment, and later reads each value back onto the fragment's fields. The
 * workflow goes through a shared ReportWorkflowBundler rather than a plain Bundle put, alongside a
 * boolean marker key. injectArguments checks that marker, not the workflow's own entry, before
 * asking the bundler for the value. Every argument is required, and a missing key throws
 * IllegalStateException.
 */
package com.caldedor.mildred.ui.dialog;

import android.accounts.Account;
import android.os.Bundle;

import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.mildred.util.Bundlers.ReportWorkflowBundler;

public final class AddReportDialogFragmentBuilder {
  /**
   * A single static instance writes the workflow in the constructor and reads it back in
   * injectArguments.
   */
  private static final ReportWorkflowBundler reportWorkflowBundler = new ReportWorkflowBundler();

  private final Bundle mArguments = new Bundle();

  public AddReportDialogFragmentBuilder(Account account, String folderId, String inspectionId,
      ReportWorkflow reportWorkflow) {
    mArguments.putParcelable("account", account);
    mArguments.putString("folderId", folderId);
    mArguments.putString("inspectionId", inspectionId);
    // This marker is the key injectArguments tests for the workflow; how the workflow itself is
    // stored is left to the bundler.
    mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.reportWorkflow", true);
    reportWorkflowBundler.put("reportWorkflow", reportWorkflow, mArguments);
  }

  public static AddReportDialogFragment newAddReportDialogFragment(Account account,
      String folderId, String inspectionId, ReportWorkflow reportWorkflow) {
    return new AddReportDialogFragmentBuilder(account, folderId, inspectionId, reportWorkflow).build();
  }

  /**
   * Keys are checked in the order folder id, workflow, account, inspection id, and fields assigned
   * before a failure stay assigned. For example, a Bundle lacking only "account" gets mFolderId
   * and mReportWorkflow set, then throws.
   */
  public static final void injectArguments(AddReportDialogFragment fragment) {
    Bundle args = fragment.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("folderId")) {
      throw new IllegalStateException("required argument folderId is not set");
    }
    // containsKey also passes for a key stored with a null value, so a null folder id reaches the
    // field unchanged.
    fragment.mFolderId = ((String)args.getString("folderId"));
    if (!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.reportWorkflow")) {
      throw new IllegalStateException("required argument reportWorkflow is not set");
    }
    fragment.mReportWorkflow = ((ReportWorkflow)reportWorkflowBundler.get("reportWorkflow", args));
    if (!args.containsKey("account")) {
      throw new IllegalStateException("required argument account is not set");
    }
    fragment.mAccount = ((Account)args.getParcelable("account"));
    if (!args.containsKey("inspectionId")) {
      throw new IllegalStateException("required argument inspectionId is not set");
    }
    fragment.mInspectionId = ((String)args.getString("inspectionId"));
  }

  public AddReportDialogFragment build() {
    AddReportDialogFragment fragment = new AddReportDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  public <F extends AddReportDialogFragment> F build(F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}
