/*
 * Connects a FolderAdapter.FolderViewHolder to its name TextView and icon ImageView by resource
 * id, failing with an exception that names the field if either view is missing. unbind clears both
 * fields.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class FolderAdapter$FolderViewHolder_ViewBinding implements Unbinder {
  private FolderAdapter.FolderViewHolder target;

  public FolderAdapter$FolderViewHolder_ViewBinding(FolderAdapter.FolderViewHolder target, View source) {
    this.target = target;

    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'mFolderName'", TextView.class);
    target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FolderAdapter.FolderViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFolderName = null;
    target.mFolderIcon = null;
  }
}
