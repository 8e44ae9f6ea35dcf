/*
 * Fills the icon, name and description fields of a ReportTypeViewHolder by looking up each view by
 * id and type in the row's view, and nulls all three on unbind so the holder no longer references
 * them.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class ReportTypeAdapter$ReportTypeViewHolder_ViewBinding implements Unbinder {
  private ReportTypeAdapter.ReportTypeViewHolder target;

  public ReportTypeAdapter$ReportTypeViewHolder_ViewBinding(
      ReportTypeAdapter.ReportTypeViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.report_type_icon, "field 'mIcon'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.report_type_name, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.report_type_description, "field 'mDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportTypeAdapter.ReportTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw, so each binding is released only
    // once.
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mDescription = null;
  }
}
