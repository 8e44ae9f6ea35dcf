/*
 * Binds the toolbar and the section-name field to the fragment and clears both in unbind. Both
 * lookups are required, so a missing id or a wrong view type throws at bind time.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class EditSectionDialogFragment_ViewBinding implements Unbinder {
  private EditSectionDialogFragment target;

  public EditSectionDialogFragment_ViewBinding(EditSectionDialogFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSectionNameView = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'mSectionNameView'", EditText.class);
  }

  @Override
  public void unbind() {
    EditSectionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind call fail at the guard above.
    this.target = null;

    target.mToolbar = null;
    target.mSectionNameView = null;
  }
}
