package com.caldedor.mildred.ui;

import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base classes' fields first, then the signed-in user's id the list filters by.
 */
public final class InspectionsActivity_MembersInjector implements MembersInjector<InspectionsActivity> {
  private final Provider<AppContainer> mAppContainerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<String> mUserIdProvider;

  public InspectionsActivity_MembersInjector(Provider<AppContainer> mAppContainerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<String> mUserIdProvider) {
    this.mAppContainerProvider = mAppContainerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mUserIdProvider = mUserIdProvider;
  }

  public static MembersInjector<InspectionsActivity> create(Provider<AppContainer> mAppContainerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<String> mUserIdProvider) {
    return new InspectionsActivity_MembersInjector(mAppContainerProvider, mPermissionsServiceProvider, mUserIdProvider);
  }

  @Override
  public void injectMembers(InspectionsActivity instance) {
    BaseActivity_MembersInjector.injectMAppContainer(instance, mAppContainerProvider.get());
    BaseDrawerActivity_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    injectMUserId(instance, mUserIdProvider.get());
  }

  public static void injectMUserId(InspectionsActivity instance, String mUserId) {
    instance.mUserId = mUserId;
  }
}
