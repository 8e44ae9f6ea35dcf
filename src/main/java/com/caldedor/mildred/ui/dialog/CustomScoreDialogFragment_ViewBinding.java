/*
 * Finds the dialog's toolbar, text field and two buttons in the inflated view and stores them in
 * the fragment's fields, then sets those fields back to null on unbind. Each lookup uses
 * findRequiredViewAsType, so binding fails if an id is missing or the view has another type.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class CustomScoreDialogFragment_ViewBinding implements Unbinder {
  private CustomScoreDialogFragment target;

  public CustomScoreDialogFragment_ViewBinding(CustomScoreDialogFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'mEditText'", EditText.class);
    target.mDeselectButton = Utils.findRequiredViewAsType(source, R.id.deselect, "field 'mDeselectButton'", Button.class);
    target.mRevertButton = Utils.findRequiredViewAsType(source, R.id.revert, "field 'mRevertButton'", Button.class);
  }

  @Override
  public void unbind() {
    CustomScoreDialogFragment target = this.target;
    // Because target is set to null on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditText = null;
    target.mDeselectButton = null;
    target.mRevertButton = null;
  }
}
