/*
 * Connects the sheet's view fields to the views in an inflated layout and later disconnects them.
 * The constructor looks up each id in the source view and assigns the result to the matching
 * field. If a view is missing or has the wrong type, it throws an exception that names the field.
 * unbind sets all those fields back to null. The binding holds on to the fragment until unbind,
 * and a second unbind throws IllegalStateException.
 */
package com.caldedor.mildred.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class InspectionAssignBottomSheetFragment_ViewBinding implements Unbinder {
  private InspectionAssignBottomSheetFragment target;

  @UiThread
  public InspectionAssignBottomSheetFragment_ViewBinding(InspectionAssignBottomSheetFragment target, View source) {
    this.target = target;

    target.relativeLayoutAnyone = Utils.findRequiredViewAsType(source, R.id.button_assign_anyone, "field 'relativeLayoutAnyone'", RelativeLayout.class);
    target.relativeLayoutMe = Utils.findRequiredViewAsType(source, R.id.button_assign_me, "field 'relativeLayoutMe'", RelativeLayout.class);
    target.assignTitle = Utils.findRequiredViewAsType(source, R.id.text_assignment_picker_title, "field 'assignTitle'", TextView.class);
    // The two check views are looked up without a type, because their fields are plain View.
    target.anyoneCheck = Utils.findRequiredView(source, R.id.anyone_check, "field 'anyoneCheck'");
    target.anyoneText = Utils.findRequiredViewAsType(source, R.id.anyone_text, "field 'anyoneText'", TextView.class);
    target.anyoneBadge = Utils.findRequiredViewAsType(source, R.id.anyone_badge, "field 'anyoneBadge'", TextView.class);
    target.meText = Utils.findRequiredViewAsType(source, R.id.me_text, "field 'meText'", TextView.class);
    target.meCheck = Utils.findRequiredView(source, R.id.me_check, "field 'meCheck'");
    target.meBadge = Utils.findRequiredViewAsType(source, R.id.me_badge, "field 'meBadge'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionAssignBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at once instead of
    // nulling the fields again.
    this.target = null;

    target.relativeLayoutAnyone = null;
    target.relativeLayoutMe = null;
    target.assignTitle = null;
    target.anyoneCheck = null;
    target.anyoneText = null;
    target.anyoneBadge = null;
    target.meText = null;
    target.meCheck = null;
    target.meBadge = null;
  }
}
