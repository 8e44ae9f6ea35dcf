/*
 * Wires a RemoteOperationAdapter.ViewHolder to its row views. The constructor finds two text views
 * and two buttons in the source view, stores them in the holder's fields and attaches debounced
 * click listeners that call the holder's retry and errorDetails. The two button views are kept in
 * fields so that unbind can detach those listeners. unbind clears the holder's fields and may run
 * only once.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class RemoteOperationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemoteOperationAdapter.ViewHolder target;

  private View view2131296906;
  private View view2131296552;

  public RemoteOperationAdapter$ViewHolder_ViewBinding(final RemoteOperationAdapter.ViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.mText1 = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, android.R.id.text2, "field 'mText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'mRetry' and method 'retry'");
    target.mRetry = Utils.castView(view, R.id.retry, "field 'mRetry'", Button.class);
    // Kept so unbind can remove this click listener.
    view2131296906 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers a single retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_details, "field 'mErrorDetails' and method 'errorDetails'");
    target.mErrorDetails = Utils.castView(view, R.id.get_details, "field 'mErrorDetails'", Button.class);
    view2131296552 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorDetails();
      }
    });
  }

  @Override
  public void unbind() {
    RemoteOperationAdapter.ViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mRetry = null;
    target.mErrorDetails = null;

    // Removing the listeners drops the references that their anonymous classes hold to the target.
    view2131296906.setOnClickListener(null);
    view2131296906 = null;
    view2131296552.setOnClickListener(null);
    view2131296552 = null;
  }
}
