package com.caldedor.mildred.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Puts the required arguments into a Bundle so the fragment can be recreated by the system from
 * its arguments alone.
 */
public final class ItemPhotosDialogFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * Creates a builder for a {@link ItemPhotosDialogFragment} instance.
   */
  public ItemPhotosDialogFragmentBuilder(boolean editable, boolean launchExternalGallery,
      int sectionIndex, int sectionItemIndex, String title, String[] urls) {
    // Keys drop the field's m prefix and must match the keys read in injectArguments.
    mArguments.putBoolean("editable", editable);
    mArguments.putBoolean("launchExternalGallery", launchExternalGallery);
    mArguments.putInt("sectionIndex", sectionIndex);
    mArguments.putInt("sectionItemIndex", sectionItemIndex);
    mArguments.putString("title", title);
    mArguments.putStringArray("urls", urls);
  }

  /**
   * Creates a new instance of the {@link ItemPhotosDialogFragment} using the provided
   * parameters.
   *
   * @param editable parameter for the new {@link ItemPhotosDialogFragment} instance.
   * @param launchExternalGallery parameter for the new {@link ItemPhotosDialogFragment} instance.
   * @param sectionIndex parameter for the new {@link ItemPhotosDialogFragment} instance.
   * @param sectionItemIndex parameter for the new {@link ItemPhotosDialogFragment} instance.
   * @param title parameter for the new {@link ItemPhotosDialogFragment} instance.
   * @param urls parameter for the new {@link ItemPhotosDialogFragment} instance.
   */
  @NonNull
  public static ItemPhotosDialogFragment newItemPhotosDialogFragment(boolean editable,
      boolean launchExternalGallery, int sectionIndex, int sectionItemIndex, String title,
      String[] urls) {
    return new ItemPhotosDialogFragmentBuilder(editable, launchExternalGallery, sectionIndex, sectionItemIndex, title, urls).build();
  }

  /**
   * Optional; when not set the fragment keeps 0, which hides the minimum-photos title.
   */
  public ItemPhotosDialogFragmentBuilder minimumPhotos(int minimumPhotos) {
    mArguments.putInt("minimumPhotos", minimumPhotos);
    return this;
  }

  public static final void injectArguments(@NonNull ItemPhotosDialogFragment f) {
    Bundle args = f.getArguments();
    // A fragment made without this builder has no arguments and fails here.
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");

    // Each required key must be present even when its value is false or zero, since those are also
    // the defaults of a missing key.
    if (!args.containsKey("editable")) {
      throw new IllegalStateException("required argument editable is not set");
    }
    f.mEditable = args.getBoolean("editable");
    if (!args.containsKey("launchExternalGallery")) {
      throw new IllegalStateException("required argument launchExternalGallery is not set");
    }
    f.mLaunchExternalGallery = args.getBoolean("launchExternalGallery");
    if (!args.containsKey("sectionItemIndex")) {
      throw new IllegalStateException("required argument sectionItemIndex is not set");
    }
    f.mSectionItemIndex = args.getInt("sectionItemIndex");
    if (!args.containsKey("sectionIndex")) {
      throw new IllegalStateException("required argument sectionIndex is not set");
    }
    f.mSectionIndex = args.getInt("sectionIndex");
    if (!args.containsKey("urls")) {
      throw new IllegalStateException("required argument urls is not set");
    }
    f.mUrls = args.getStringArray("urls");
    if (!args.containsKey("title")) {
      throw new IllegalStateException("required argument title is not set");
    }
    f.mTitle = args.getString("title");
    // The null check is always true here because a null bundle threw above.
    if (args != null && args.containsKey("minimumPhotos")) {
      f.mMinimumPhotos = args.getInt("minimumPhotos");
    }
  }

  @NonNull
  public ItemPhotosDialogFragment build() {
    ItemPhotosDialogFragment fragment = new ItemPhotosDialogFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends ItemPhotosDialogFragment> F build(@NonNull F fragment) {
    // Reuses this builder's Bundle, so fragments built from one builder share the same arguments
    // object.
    fragment.setArguments(mArguments);
    return fragment;
  }
}
