package com.caldedor.mildred.ui.dialog;

import android.net.Uri;
import android.os.Bundle;

/**
 * Puts the single required argument under "imageUri", the key injectArguments reads back.
 */
public final class PhotoDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public PhotoDialogFragmentBuilder(Uri imageUri) {
    mArguments.putParcelable("imageUri", imageUri);
  }

  public static PhotoDialogFragment newPhotoDialogFragment(Uri imageUri) {
    return new PhotoDialogFragmentBuilder(imageUri).build();
  }

  /**
   * The name of the parameter/argument of the injector method is called "target"
   */
  public static final void injectArguments(PhotoDialogFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
  
    // Only presence is checked: a null Uri stored under the key passes and is assigned.
    if (!args.containsKey("imageUri")) {
      throw new IllegalStateException("required argument imageUri is not set");
    }
    target.mImageUri =
        args.getParcelable("imageUri");
  }

  /**
   * Creates the new fragment instance and set the arguments.
   */
  public PhotoDialogFragment build() {
    PhotoDialogFragment fragment = new PhotoDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  /**
   * Set the arguments on an already existing fragment instance and return it.
   */
  public <F extends PhotoDialogFragment> F build(F existingFragmentInstance) {
    existingFragmentInstance.setArguments(mArguments);
    return existingFragmentInstance;
  }
}
