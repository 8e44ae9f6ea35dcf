/*
 * Fills the photo dialog's content manager and image loader fields from two providers.
 * injectMembers asks each provider once per call, the content manager first, and the static
 * setters let a caller assign either field directly.
 */
package com.caldedor.mildred.ui.dialog;

import com.caldedor.mildred.provider.ContentManagerImpl;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoDialogFragment_MembersInjector implements MembersInjector<PhotoDialogFragment> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;
  private final Provider<Picasso> mPicassoProvider;

  public PhotoDialogFragment_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider, Provider<Picasso> mPicassoProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPicassoProvider = mPicassoProvider;
  }

  public static MembersInjector<PhotoDialogFragment> create(Provider<ContentManagerImpl> mContentManagerProvider, Provider<Picasso> mPicassoProvider) {
    return new PhotoDialogFragment_MembersInjector(mContentManagerProvider, mPicassoProvider);
  }

  @Override
  public void injectMembers(PhotoDialogFragment instance) {
    // get is called on every injection, so whether fragments share instances depends on how each
    // provider is scoped.
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
  }

  public static void injectMContentManager(PhotoDialogFragment instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  public static void injectMPicasso(PhotoDialogFragment instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }
}
