/*
 * Dagger's member injector for HPYCameraActivity. It sets the content manager and the Picasso
 * instance from their providers, in that order.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.provider.ContentManagerImpl;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of an HPYCameraActivity; each injectMembers call takes a fresh get()
 * from each provider.
 */
public final class HPYCameraActivity_MembersInjector implements MembersInjector<HPYCameraActivity> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<Picasso> mPicassoProvider;

  public HPYCameraActivity_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider, Provider<Picasso> mPicassoProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPicassoProvider = mPicassoProvider;
  }

  public static MembersInjector<HPYCameraActivity> create(Provider<ContentManagerImpl> mContentManagerProvider, Provider<Picasso> mPicassoProvider) {
    return new HPYCameraActivity_MembersInjector(mContentManagerProvider, mPicassoProvider);
  }

  @Override
  public void injectMembers(HPYCameraActivity instance) {
    // Each provider is asked once per injected activity; sharing across activities depends on how
    // they are bound.
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMPicasso(instance, mPicassoProvider.get());
  }

  public static void injectMContentManager(HPYCameraActivity instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  /**
   * Static setters let other generated code or tests set each field alone.
   */
  public static void injectMPicasso(HPYCameraActivity instance, Picasso mPicasso) {
    instance.mPicasso = mPicasso;
  }
}
