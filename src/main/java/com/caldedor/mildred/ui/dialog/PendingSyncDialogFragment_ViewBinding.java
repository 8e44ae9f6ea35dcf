/*
 * Finds the pending-sync dialog's list, toolbar and details button in the inflated root, checks
 * each one's type, and stores it in the fragment's fields. unbind later nulls those three fields
 * and the fragment reference.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class PendingSyncDialogFragment_ViewBinding implements Unbinder {
  private PendingSyncDialogFragment target;

  public PendingSyncDialogFragment_ViewBinding(PendingSyncDialogFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mUploadDetailsButton = Utils.findRequiredViewAsType(source, R.id.upload_details_button, "field 'mUploadDetailsButton'", Button.class);
  }

  @Override
  public void unbind() {
    PendingSyncDialogFragment target = this.target;
    // A cleared reference marks a finished unbind, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mUploadDetailsButton = null;
  }
}
