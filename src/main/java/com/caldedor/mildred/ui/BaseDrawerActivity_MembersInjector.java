/*
 * Dagger's member injector for BaseDrawerActivity. It sets the inherited container through
 * BaseActivity's injector and then sets the permissions service. Each injectMembers call takes one
 * value from each provider.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.ui.controller.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a BaseDrawerActivity: the base activity's container first, then the
 * drawer's permissions service.
 */
public final class BaseDrawerActivity_MembersInjector<P extends BaseActivityPresenter> implements MembersInjector<BaseDrawerActivity<P>> {
  private final Provider<AppContainer> mAppContainerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public BaseDrawerActivity_MembersInjector(Provider<AppContainer> mAppContainerProvider, Provider<PermissionsService> mPermissionsServiceProvider) {
    this.mAppContainerProvider = mAppContainerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  public static <P extends BaseActivityPresenter> MembersInjector<BaseDrawerActivity<P>> create(Provider<AppContainer> mAppContainerProvider, Provider<PermissionsService> mPermissionsServiceProvider) {
    return new BaseDrawerActivity_MembersInjector<P>(mAppContainerProvider, mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(BaseDrawerActivity<P> instance) {
    // Reuses the base injector's setter for the inherited field instead of writing it here.
    BaseActivity_MembersInjector.injectMAppContainer(instance, mAppContainerProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }

  /**
   * Static, so other injectors and tests can set the field directly.
   */
  public static <P extends BaseActivityPresenter> void injectMPermissionsService(BaseDrawerActivity<P> instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }
}
