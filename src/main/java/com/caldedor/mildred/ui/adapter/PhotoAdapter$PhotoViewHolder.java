package com.caldedor.mildred.ui.adapter;

import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caldedor.mildred.R;

/**
 * Holder for one photo cell: the image, a progress view and a selection tick.
 */
class PhotoAdapter$PhotoViewHolder extends RecyclerView$ViewHolder {
  @BindView(R.id.dm)
  ImageView mImageView;

  @BindView(R.id.dn)
  View mImageViewProgress;

  @BindView(R.id.dl)
  ImageView mImageViewTick;
  PhotoAdapter$PhotoViewHolder(View view) {
    super(view);
    ButterKnife.a(this, view);
  }

  public void hideProgress() {
    this.mImageViewProgress.setVisibility(8);
    this.mImageView.setVisibility(0);
  }

  /**
   * The image goes INVISIBLE rather than GONE, so the cell keeps its size while the progress view
   * shows.
   */
  public void showProgress() {
    this.mImageViewProgress.setVisibility(0);
    this.mImageView.setVisibility(4);
  }
}
