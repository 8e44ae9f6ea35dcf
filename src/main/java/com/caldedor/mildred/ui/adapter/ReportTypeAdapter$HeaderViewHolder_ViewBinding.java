/*
 * Binds android.R.id.text1 from the header row's view into HeaderViewHolder.mHeader and releases
 * it on unbind; unbind can run once, because the first call drops the target reference.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReportTypeAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ReportTypeAdapter.HeaderViewHolder target;

  public ReportTypeAdapter$HeaderViewHolder_ViewBinding(ReportTypeAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // The view is required, so a layout without text1, or with text1 not a TextView, stops binding
    // here.
    target.mHeader = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportTypeAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeader = null;
  }
}
