/*
 * Connects an item row holder to its row view. Construction stores the view's android.R.id.text1
 * TextView in mText, and findRequiredViewAsType fails if that view is missing or is not a
 * TextView.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SnapTextAdapter$ItemRowViewHolder_ViewBinding implements Unbinder {
  private SnapTextAdapter.ItemRowViewHolder target;

  public SnapTextAdapter$ItemRowViewHolder_ViewBinding(SnapTextAdapter.ItemRowViewHolder target, View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    SnapTextAdapter.ItemRowViewHolder target = this.target;
    // Nulling the target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
