/*
 * Butter Knife binding that finds each annotated view of the activity by id, assigns it to the
 * matching field, and clears all of those fields on unbind. The one-argument constructor searches
 * the window's decor view, so it must run after setContentView, as onCreate does. Button,
 * TextView, ProgressBar and ViewFlipper fields are type-checked, while mToolbarExit and
 * mBackToLogin take any View.
 */
package com.caldedor.mildred.singleinspection;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class SingleInspectionStartActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once null, it marks the bindings as cleared.
   */
  private SingleInspectionStartActivity target;

  public SingleInspectionStartActivity_ViewBinding(SingleInspectionStartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleInspectionStartActivity_ViewBinding(SingleInspectionStartActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    target.mScheduledOn = Utils.findRequiredViewAsType(source, R.id.scheduled_on, "field 'mScheduledOn'", TextView.class);
    target.mInspectorText = Utils.findRequiredViewAsType(source, R.id.inspector_text, "field 'mInspectorText'", TextView.class);
    target.mStartOrContinue = Utils.findRequiredViewAsType(source, R.id.start_continue, "field 'mStartOrContinue'", Button.class);
    target.mToolbarExit = Utils.findRequiredView(source, R.id.toolbar_exit, "field 'mToolbarExit'");
    target.mBackToLogin = Utils.findRequiredView(source, R.id.back_to_login, "field 'mBackToLogin'");
    target.mEnableSync = Utils.findRequiredViewAsType(source, R.id.enable_sync, "field 'mEnableSync'", Button.class);
    target.mWrongDetails = Utils.findRequiredViewAsType(source, R.id.wrong_that_isnt, "field 'mWrongDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    SingleInspectionStartActivity target = this.target;
    // A second unbind throws, so it must be called once, as onDestroy does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views after destruction.
    target.mProgressBar = null;
    target.mViewFlipper = null;
    target.mLocation = null;
    target.mScheduledOn = null;
    target.mInspectorText = null;
    target.mStartOrContinue = null;
    target.mToolbarExit = null;
    target.mBackToLogin = null;
    target.mEnableSync = null;
    target.mWrongDetails = null;
  }
}
