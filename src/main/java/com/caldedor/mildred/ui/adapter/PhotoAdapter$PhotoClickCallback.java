package com.caldedor.mildred.ui.adapter;

import android.net.Uri;

/**
 * Photo grid callbacks. Both receive the URI the row loaded.
 */
public interface PhotoAdapter$PhotoClickCallback {
  void onPhotoClick(Uri uri);

  void onPhotoLongClick(Uri uri);
}
