/*
 * Fills InspectionHolder's content manager field from a provider. create wraps the provider in an
 * injector, and injectMembers asks the provider for a value on each call. It passes that value to
 * the static setter, which writes the field directly, so the field must stay non-private.
 */
package com.caldedor.mildred.singleinspection;

import com.caldedor.mildred.provider.ContentManagerImpl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleInspectionUtil_InspectionHolder_MembersInjector
    implements MembersInjector<SingleInspectionUtil.InspectionHolder> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  public SingleInspectionUtil_InspectionHolder_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
  }

  public static MembersInjector<SingleInspectionUtil.InspectionHolder> create(
      Provider<ContentManagerImpl> mContentManagerProvider) {
    return new SingleInspectionUtil_InspectionHolder_MembersInjector(mContentManagerProvider);
  }

  @Override
  public void injectMembers(SingleInspectionUtil.InspectionHolder instance) {
    // Each injection makes a fresh provider lookup.
    injectMContentManager(instance, mContentManagerProvider.get());
  }

  public static void injectMContentManager(
      SingleInspectionUtil.InspectionHolder instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }
}
