/*
 * Finds the six views by id in the inflated root, assigns them to the fragment's fields, and
 * attaches debounced click listeners on the name and date views that call the fragment's click
 * handlers. unbind clears those fields and listeners and may run only once. Two fields keep the
 * clicked views so their listeners can be removed later.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;
import com.simplify.ink.InkView;

public class DrawSignaturesDialogFragment_ViewBinding implements Unbinder {
  private DrawSignaturesDialogFragment target;

  private View view2131296533;

  private View view2131296529;

  @UiThread
  public DrawSignaturesDialogFragment_ViewBinding(final DrawSignaturesDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when the layout lacks the id or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mViewSwitcher = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mViewSwitcher'", ViewSwitcher.class);
    target.mSignatureDrawView = Utils.findRequiredViewAsType(source, R.id.view_signature_draw, "field 'mSignatureDrawView'", InkView.class);
    target.mSignatureReadOnlyView = Utils.findRequiredViewAsType(source, R.id.view_signature_read_only, "field 'mSignatureReadOnlyView'", ImageView.class);
    // One lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.view_signatory_name, "field 'mSignatoryNameView' and method 'onSignatureNameClick'");
    target.mSignatoryNameView = Utils.castView(view, R.id.view_signatory_name, "field 'mSignatoryNameView'", TextView.class);
    view2131296533 = view;
    // The debouncing listener collapses rapid repeated taps into one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignatureNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_signature_date, "field 'mSignatureDateView' and method 'onSignatureDateClick'");
    target.mSignatureDateView = Utils.castView(view, R.id.view_signature_date, "field 'mSignatureDateView'", TextView.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignatureDateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawSignaturesDialogFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mViewSwitcher = null;
    target.mSignatureDrawView = null;
    target.mSignatureReadOnlyView = null;
    target.mSignatoryNameView = null;
    target.mSignatureDateView = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;

  }
}
