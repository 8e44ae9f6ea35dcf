/*
 * Binds the reports dialog's swipe refresh layout, recycler view and toolbar to its fields from an
 * inflated layout, and clears them again on unbind. A missing view or a view of the wrong type
 * makes the constructor throw an exception that names the field. Calling unbind twice throws
 * IllegalStateException.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class InspectionReportsDialogFragment_ViewBinding implements Unbinder {
  private InspectionReportsDialogFragment target;

  @UiThread
  public InspectionReportsDialogFragment_ViewBinding(InspectionReportsDialogFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.inspection_report_swiperefresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.inspection_report_recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.inspection_report_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionReportsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first marks the binding as cleared before any field is nulled.
    this.target = null;

    // From here the fragment's view fields are null, which its sync handler's null check on
    // mSwipeRefreshLayout allows for.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
