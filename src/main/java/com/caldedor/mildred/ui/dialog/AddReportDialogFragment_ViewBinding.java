/*
 * Finds the report-type RecyclerView and the toolbar in AddReportDialogFragment's inflated layout
 * and stores them in its fields. The constructor throws if either view is missing or has the wrong
 * type. unbind clears both fields and may run only once.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

// Generated code from Butter Knife. Do not modify!
public class AddReportDialogFragment_ViewBinding implements Unbinder {
  private AddReportDialogFragment target;

  @UiThread
  public AddReportDialogFragment_ViewBinding(AddReportDialogFragment target, View source) {
    this.target = target;

    target.mReportTypeView = Utils.findRequiredViewAsType(source, R.id.report_type_view, "field 'mReportTypeView'", RecyclerView.class);
    target.mToolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarView'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AddReportDialogFragment target = this.target;
    // Because the first unbind clears target, a second call is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportTypeView = null;
    target.mToolbarView = null;
  }
}
