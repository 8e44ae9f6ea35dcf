/*
 * Dagger's member injector for BaseActivity. It sets mAppContainer from its provider, and its
 * static setter is also used by subclass injectors.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.ui.controller.BaseActivityPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected field of a BaseActivity; each injectMembers call takes a fresh get() from the
 * provider.
 */
public final class BaseActivity_MembersInjector<P extends BaseActivityPresenter> implements MembersInjector<BaseActivity<P>> {
  private final Provider<AppContainer> mAppContainerProvider;

  public BaseActivity_MembersInjector(Provider<AppContainer> mAppContainerProvider) {
    this.mAppContainerProvider = mAppContainerProvider;
  }

  public static <P extends BaseActivityPresenter> MembersInjector<BaseActivity<P>> create(Provider<AppContainer> mAppContainerProvider) {
    return new BaseActivity_MembersInjector<P>(mAppContainerProvider);
  }

  @Override
  public void injectMembers(BaseActivity<P> instance) {
    // The provider is asked again on every call, so whether activities share a container depends
    // on the provider's binding.
    injectMAppContainer(instance, mAppContainerProvider.get());
  }

  /**
   * Static, so the drawer activity's injector can set the same field without an instance of this
   * class.
   */
  public static <P extends BaseActivityPresenter> void injectMAppContainer(BaseActivity<P> instance, AppContainer mAppContainer) {
    instance.mAppContainer = mAppContainer;
  }
}
