/*
 * ButterKnife binding that fills the fragment's seven view fields from the inflated layout and
 * clears them again on unbind. The fragment creates it through ButterKnife.bind in onCreateView
 * and calls unbind from onDestroyView.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.view.ContactsCompletionView;

public class SendReportDialogFragment_ViewBinding implements Unbinder {
  private SendReportDialogFragment target;

  @UiThread
  public SendReportDialogFragment_ViewBinding(SendReportDialogFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids or holding a view of the wrong
    // type fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTo = Utils.findRequiredViewAsType(source, R.id.to, "field 'mTo'", ContactsCompletionView.class);
    target.mCc = Utils.findRequiredViewAsType(source, R.id.cc, "field 'mCc'", ContactsCompletionView.class);
    target.mBcc = Utils.findRequiredViewAsType(source, R.id.bcc, "field 'mBcc'", ContactsCompletionView.class);
    target.mSendFrom = Utils.findRequiredViewAsType(source, R.id.send_from, "field 'mSendFrom'", EditText.class);
    target.mSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'mSubject'", EditText.class);
    target.mBody = Utils.findRequiredViewAsType(source, R.id.body, "field 'mBody'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendReportDialogFragment target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTo = null;
    target.mCc = null;
    target.mBcc = null;
    target.mSendFrom = null;
    target.mSubject = null;
    target.mBody = null;
  }
}
