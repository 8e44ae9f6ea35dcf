/*
 * Looks up six views of the item-photos dialog inside a given root view and stores each one,
 * checked against its expected type, into the matching field of the fragment. The constructor
 * binds at once, so it must be given the already inflated root. The instance keeps the fragment
 * reference only until unbind clears every field again.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

import io.github.yavski.fabspeeddial.FabSpeedDial;

public class ItemPhotosDialogFragment_ViewBinding implements Unbinder {
  private ItemPhotosDialogFragment target;

  public ItemPhotosDialogFragment_ViewBinding(ItemPhotosDialogFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, 2131297089, "field 'mToolbar'", Toolbar.class);
    target.mToolbarActionMode = Utils.findRequiredViewAsType(source, R.id.toolbar_action_mode, "field 'mToolbarActionMode'", Toolbar.class);
    target.mPhotosList = Utils.findRequiredViewAsType(source, R.id.photos, "field 'mPhotosList'", RecyclerView.class);
    target.mActionsMenu = Utils.findRequiredViewAsType(source, R.id.actions_menu, "field 'mActionsMenu'", FabSpeedDial.class);
    target.blackoutFrame = Utils.findRequiredViewAsType(source, R.id.blackout_frame, "field 'blackoutFrame'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ItemPhotosDialogFragment target = this.target;
    // A cleared reference means unbind already ran, so a second call throws here instead of
    // nulling fields twice; the views are released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarActionMode = null;
    target.mPhotosList = null;
    target.mActionsMenu = null;
    target.blackoutFrame = null;
    target.progressBar = null;
  }
}
