package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;

/**
 * Builds the argument Bundle that SendReportDialogFragment reads through FragmentArgs.inject.
 */
public final class SendReportDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public SendReportDialogFragmentBuilder(boolean contactsAvailable, String emailTemplate, String fromEmail) {
    // These keys must match the ones checked in injectArguments; a renamed key makes injection
    // throw.
    mArguments.putBoolean("contactsAvailable", contactsAvailable);
    mArguments.putString("emailTemplate", emailTemplate);
    mArguments.putString("fromEmail", fromEmail);
  }

  /**
   * Creates a SendReportDialogFragment using the arguments provided
   */
  public static SendReportDialogFragment newSendReportDialogFragment(
      boolean contactsAvailable, String emailTemplate, String fromEmail) {
    return new SendReportDialogFragmentBuilder(contactsAvailable, emailTemplate, fromEmail).build();
  }

  /**
   * Injects the arguments which were used to construct this {@link com.hannesdorfmann.fragmentargs.FragmentArgs} into the fields of the target fragment
   *
   * @param target The fragment to inject the arguments into (usually <code>this</code>)
   */
  public static final void injectArguments(SendReportDialogFragment target) {
    // Every argument is required; a missing Bundle or key throws instead of leaving the field at
    // its default.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    // containsKey is used because a key stored with a null value still passes, so mFromEmail and
    // mEmailTemplate may be null after injection.
    if (!args.containsKey("fromEmail")) {
      throw new IllegalStateException("required argument fromEmail is not set");
    }
    target.mFromEmail = args.getString("fromEmail");
    if (!args.containsKey("emailTemplate")) {
      throw new IllegalStateException("required argument emailTemplate is not set");
    }
    target.mEmailTemplate = args.getString("emailTemplate");
    if (!args.containsKey("contactsAvailable")) {
      throw new IllegalStateException("required argument contactsAvailable is not set");
    }
    target.mContactsAvailable = args.getBoolean("contactsAvailable");
  }

  public SendReportDialogFragment build() {
    SendReportDialogFragment fragment = new SendReportDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * An HELPER method of {@link com.caldedor.mildred.ui.dialog
   * .SendReportDialogFragment}. This builds the {@link com.caldedor.mildred.ui.dialog
   * .SendReportDialogFragment} that is setup with the  parameters you passed to this builder (= arguments you passed to this builder).
   * Then a user such as {@link android.app.Activity} or {@link
   * android.support.v4.app.Fragment}
   * is able to put some extra objects to the underlying {@link android.os.Bundle} <b>before
   * attaching it to your {@link com.caldedor.mildred.ui.dialog.SendReportDialogFragment}</b>
   */
  public <F extends SendReportDialogFragment> F build(F target) {
    // The same Bundle instance is given to every fragment built from this builder.
    target.setArguments(mArguments);
    return target;
  }
}
