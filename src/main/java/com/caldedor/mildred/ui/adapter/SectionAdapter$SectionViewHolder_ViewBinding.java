/*
 * Looks up the section name text and the reorder handle image in a section row's view and assigns
 * them to a SectionAdapter.SectionViewHolder; unbind clears both fields.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class SectionAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private SectionAdapter.SectionViewHolder target;

  public SectionAdapter$SectionViewHolder_ViewBinding(SectionAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    // Both views are required: a missing id or a view of the wrong type stops binding here.
    target.mSectionName = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'mSectionName'", TextView.class);
    target.mReorderHandle = Utils.findRequiredViewAsType(source, R.id.reorder_handle, "field 'mReorderHandle'", ImageView.class);
  }

  @Override
  public void unbind() {
    SectionAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means a repeated unbind throws rather than clearing the fields again.
    this.target = null;

    target.mSectionName = null;
    target.mReorderHandle = null;
  }
}
