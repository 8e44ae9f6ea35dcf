package com.caldedor.mildred.ui;

import android.support.annotation.CallSuper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

/**
 * Binds the camera screen's views to the activity's fields.
 */
public class HPYCameraActivity_ViewBinding implements Unbinder {
  private HPYCameraActivity target;

  public HPYCameraActivity_ViewBinding(HPYCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HPYCameraActivity_ViewBinding(HPYCameraActivity target, View source) {
    this.target = target;

    target.cameraSwitch = Utils.findRequiredViewAsType(source, R.id.cameraSwitcher, "field 'cameraSwitch'", ImageView.class);
    target.shutter = Utils.findRequiredViewAsType(source, R.id.takePhoto, "field 'shutter'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.blackout = Utils.findRequiredView(source, R.id.blackout, "field 'blackout'");
    target.photoCount = Utils.findRequiredViewAsType(source, R.id.photoCount, "field 'photoCount'", TextView.class);
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", ImageButton.class);
    target.freeze = Utils.findRequiredViewAsType(source, R.id.freeze, "field 'freeze'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HPYCameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraSwitch = null;
    target.shutter = null;
    target.toolbar = null;
    target.blackout = null;
    target.photoCount = null;
    target.gallery = null;
    target.freeze = null;
    target.root = null;
  }
}
