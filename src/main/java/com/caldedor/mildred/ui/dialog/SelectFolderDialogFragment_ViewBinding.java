/*
 * Looks up the folder list, its swipe-refresh layout and the toolbar in the inflated view and
 * stores them in a SelectFolderDialogFragment's fields; unbind sets those fields to null again.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

/**
 * Assigns the folder list, its swipe-refresh layout and the toolbar from the inflated layout.
 */
public class SelectFolderDialogFragment_ViewBinding implements Unbinder {
  private SelectFolderDialogFragment target;

  @UiThread
  public SelectFolderDialogFragment_ViewBinding(SelectFolderDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.mFolderList = Utils.findRequiredViewAsType(source, R.id.folder_list, "field 'mFolderList'", RecyclerView.class);
    target.mFolderSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_select_folder_attachment_swipe_refresh, "field 'mFolderSwipeRefresh'", SwipeRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectFolderDialogFragment target = this.target;
    // A second unbind throws, because the target reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the fragment.
    this.target = null;

    target.mFolderList = null;
    target.mFolderSwipeRefresh = null;
    target.mToolbar = null;
  }
}
