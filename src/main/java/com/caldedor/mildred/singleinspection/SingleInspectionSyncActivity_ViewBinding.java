/*
 * Finds the activity's five views by id, stores them in its fields and clears them again on
 * unbind. The one-argument constructor searches from the window's decor view. Required-view
 * lookups fail with the named field when an id is missing or of the wrong type.
 */
package com.caldedor.mildred.singleinspection;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class SingleInspectionSyncActivity_ViewBinding implements Unbinder {
  private SingleInspectionSyncActivity target;

  @UiThread
  public SingleInspectionSyncActivity_ViewBinding(SingleInspectionSyncActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleInspectionSyncActivity_ViewBinding(SingleInspectionSyncActivity target,
      View source) {
    this.target = target;

    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mEnableSync = Utils.findRequiredViewAsType(source, R.id.btn_enable_sync, "field 'mEnableSync'", Button.class);
    // Both layouts are bound as plain View, so no type check is made for them.
    target.mUploadingLayout = Utils.findRequiredView(source, R.id.uploading, "field 'mUploadingLayout'");
    target.mUploadCompleteLayout = Utils.findRequiredView(source, R.id.up_complete, "field 'mUploadCompleteLayout'");
  }

  @Override
  public void unbind() {
    SingleInspectionSyncActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws; the activity calls
    // unbind once, in onDestroy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewFlipper = null;
    target.mProgressBar = null;
    target.mEnableSync = null;
    target.mUploadingLayout = null;
    target.mUploadCompleteLayout = null;
  }
}
