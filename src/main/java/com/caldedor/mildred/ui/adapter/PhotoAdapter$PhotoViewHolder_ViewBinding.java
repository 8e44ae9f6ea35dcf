/*
 * Fills a photo holder's image, progress and tick views from a photo row and clears them on
 * unbind, which throws if called a second time.
 */
package com.caldedor.mildred.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caldedor.mildred.R;

public class PhotoAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private PhotoAdapter.PhotoViewHolder target;

  public PhotoAdapter$PhotoViewHolder_ViewBinding(PhotoAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.dm, "field 'mImageView'", ImageView.class);
    // The progress view is looked up without a type check, so any View subclass fits the plain
    // View field.
    target.mImageViewProgress = Utils.findRequiredView(source, R.id.dn, "field 'mImageViewProgress'");
    target.mImageViewTick = Utils.findRequiredViewAsType(source, R.id.dl, "field 'mImageViewTick'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoAdapter.PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mImageViewProgress = null;
    target.mImageViewTick = null;
  }
}
