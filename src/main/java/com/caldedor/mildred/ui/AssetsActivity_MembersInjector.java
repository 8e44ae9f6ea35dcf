/*
 * Fills the two injected members of an AssetsActivity from Dagger providers: the app container and
 * the permissions service. Both are fetched anew on each injectMembers call and set through the
 * static setters of the parent activities' injectors.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AssetsActivity_MembersInjector implements MembersInjector<AssetsActivity> {
  private final Provider<AppContainer> mAppContainerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public AssetsActivity_MembersInjector(
      Provider<AppContainer> mAppContainerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {  
    this.mAppContainerProvider = mAppContainerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  /**
   * Factory with the same effect as the constructor; both providers are only stored here, not
   * called.
   */
  public static MembersInjector<AssetsActivity> create(
      Provider<AppContainer> mAppContainerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {  
      return new AssetsActivity_MembersInjector(mAppContainerProvider, mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(AssetsActivity instance) {  
  BaseActivity_MembersInjector.injectMAppContainer(instance, mAppContainerProvider.get());
  BaseDrawerActivity_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }
}
