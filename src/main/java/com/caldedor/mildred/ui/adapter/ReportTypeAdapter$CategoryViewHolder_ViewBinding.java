/*
 * Looks up the category row's TextView in a view and stores it on a
 * ReportTypeAdapter.CategoryViewHolder, then clears that field again on unbind.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class ReportTypeAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private ReportTypeAdapter.CategoryViewHolder target;

  public ReportTypeAdapter$CategoryViewHolder_ViewBinding(ReportTypeAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.mReportCategory = Utils.findRequiredViewAsType(source, R.id.report_type_category, "field 'mReportCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportTypeAdapter.CategoryViewHolder target = this.target;
    // The target reference is dropped before the field is cleared, so a second unbind finds null
    // and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReportCategory = null;
  }
}
