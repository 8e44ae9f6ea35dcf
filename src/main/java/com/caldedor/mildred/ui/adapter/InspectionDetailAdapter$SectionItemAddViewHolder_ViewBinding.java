/*
 * Fills the add-row holder's two text views from an inflated row and clears them again on unbind.
 * The row view passed in must contain both ids with TextViews, or ButterKnife's required lookup
 * throws. Calling unbind a second time finds target already null and throws IllegalStateException.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

/**
 * Binds mText and mAllowCustomizeDiv from the row view and holds the target only until unbind, so no view stays
 * referenced after that.
 */
public class InspectionDetailAdapter$SectionItemAddViewHolder_ViewBinding implements Unbinder {
  private InspectionDetailAdapter.SectionItemAddViewHolder target;

  public InspectionDetailAdapter$SectionItemAddViewHolder_ViewBinding(InspectionDetailAdapter.SectionItemAddViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name only labels the exception message when the id is missing from the row.
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mAllowCustomizeDiv = Utils.findRequiredViewAsType(source, R.id.allow_customize_div, "field 'mAllowCustomizeDiv'", TextView.class);
  }

  @Override
  public void unbind() {
    InspectionDetailAdapter.SectionItemAddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mAllowCustomizeDiv = null;
  }
}
