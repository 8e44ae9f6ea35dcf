/*
 * Dagger members injector that sets PhotoAdapter's mPicasso and mContentManager from their
 * providers. injectMembers calls each provider once per call, Picasso first. The static inject
 * methods write the package-private fields directly, so they can also set one field at a time.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.mildred.provider.ContentManagerImpl;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoAdapter_MembersInjector implements MembersInjector<PhotoAdapter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;
  private final Provider<Picasso> mPicassoProvider;

  public PhotoAdapter_MembersInjector(Provider<Picasso> mPicassoProvider, Provider<ContentManagerImpl> mContentManagerProvider) {
    this.mPicassoProvider = mPicassoProvider;
    this.mContentManagerProvider = mContentManagerProvider;
  }

  public static MembersInjector<PhotoAdapter> create(Provider<Picasso> mPicassoProvider, Provider<ContentManagerImpl> mContentManagerProvider) {
    return new PhotoAdapter_MembersInjector(mPicassoProvider, mContentManagerProvider);
  }

  public void injectMembers(PhotoAdapter instance) {
    injectMPicasso(instance, (Picasso) this.mPicassoProvider.get());
    injectMContentManager(instance, (ContentManagerImpl) this.mContentManagerProvider.get());
  }

  public static void injectMPicasso(PhotoAdapter instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }

  public static void injectMContentManager(PhotoAdapter instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }
}
