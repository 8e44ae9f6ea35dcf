/*
 * Fills the loader action's content manager and permissions service from two providers.
 * injectMembers takes a value from each provider on every call and passes each to a static setter.
 * The setters assign the fields directly, so both fields must stay non-private.
 */
package com.caldedor.mildred.singleinspection;

import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleInspectionUtil_SingleInspectionLoaderAction_MembersInjector
    implements MembersInjector<SingleInspectionUtil.SingleInspectionLoaderAction> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public SingleInspectionUtil_SingleInspectionLoaderAction_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  /**
   * Builds an injector bound to the two providers, in the order the constructor takes them.
   */
  public static MembersInjector<SingleInspectionUtil.SingleInspectionLoaderAction> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    return new SingleInspectionUtil_SingleInspectionLoaderAction_MembersInjector(
        mContentManagerProvider, mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(SingleInspectionUtil.SingleInspectionLoaderAction instance) {
    // The content manager is set before the permissions service; each call reads both providers
    // again, so every injected loader gets what the providers return at that moment.
    injectMContentManager(instance, mContentManagerProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }

  public static void injectMContentManager(
      SingleInspectionUtil.SingleInspectionLoaderAction instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  public static void injectMPermissionsService(
      SingleInspectionUtil.SingleInspectionLoaderAction instance,
      PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }
}
