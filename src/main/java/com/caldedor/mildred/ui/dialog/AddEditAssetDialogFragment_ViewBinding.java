package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

/**
 * Binds the toolbar shared by the add/edit asset dialogs; the subclass bindings bind their own
 * fields after calling this constructor.
 */
public class AddEditAssetDialogFragment_ViewBinding implements Unbinder {
  private AddEditAssetDialogFragment target;

  @UiThread
  public AddEditAssetDialogFragment_ViewBinding(AddEditAssetDialogFragment target, View source) {
    this.target = target;

    // Fails if the layout has no view with this id, or if that view is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditAssetDialogFragment target = this.target;
    // A second unbind throws; the target is cleared before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
