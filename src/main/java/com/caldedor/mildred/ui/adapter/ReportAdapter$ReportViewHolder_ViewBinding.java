/*
 * Finds the icon, name and subtitle views of a report row and stores them in
 * ReportAdapter.ReportViewHolder's fields, failing if any view is missing or has the wrong type.
 * unbind nulls those fields and throws IllegalStateException if called a second time.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class ReportAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ReportViewHolder target;

  public ReportAdapter$ReportViewHolder_ViewBinding(ReportAdapter.ReportViewHolder target, View source) {
    this.target = target;

    target.mReportIcon = Utils.findRequiredViewAsType(source, R.id.report_icon, "field 'mReportIcon'", ImageView.class);
    target.mReportName = Utils.findRequiredViewAsType(source, R.id.report_name, "field 'mReportName'", TextView.class);
    target.mReportSubtitle = Utils.findRequiredViewAsType(source, R.id.report_subtitle, "field 'mReportSubtitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.ReportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above.
    this.target = null;

    target.mReportIcon = null;
    target.mReportName = null;
    target.mReportSubtitle = null;
  }
}
