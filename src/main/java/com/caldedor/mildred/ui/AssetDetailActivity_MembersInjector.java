/*
 * Fills the two injected members of an AssetDetailActivity from Dagger providers: the app
 * container and the permissions service. Each injectMembers call asks both providers anew, then
 * passes the values to the static setters of BaseActivity_MembersInjector and
 * BaseDrawerActivity_MembersInjector, which own the setting of those members.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetDetailActivity_MembersInjector implements MembersInjector<AssetDetailActivity> {
  private final Provider<AppContainer> mAppContainerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public AssetDetailActivity_MembersInjector(
      Provider<AppContainer> mAppContainerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {  
    this.mAppContainerProvider = mAppContainerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  public static MembersInjector<AssetDetailActivity> create(
      Provider<AppContainer> mAppContainerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {  
      return new AssetDetailActivity_MembersInjector(mAppContainerProvider, mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(AssetDetailActivity instance) {  
  // The container is set first, then the permissions service, and each get() runs at injection
  // time rather than when the injector is built.
  BaseActivity_MembersInjector.injectMAppContainer(instance, mAppContainerProvider.get());
  BaseDrawerActivity_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }
}
