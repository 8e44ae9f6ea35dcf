/*
 * injectMembers takes a fresh value from the provider on each call and stores it in the module's
 * package-private field. The static injectMReactService makes the same assignment with a value the
 * caller already holds, which is how HPYNativeHost injects without a provider.
 */
package com.caldedor.mildred.rn;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the module's ReactService from its provider.
 */
public final class HPYNativeModule_MembersInjector implements MembersInjector<HPYNativeModule> {
  private final Provider<ReactService> mReactServiceProvider;

  public HPYNativeModule_MembersInjector(Provider<ReactService> mReactServiceProvider) {
    this.mReactServiceProvider = mReactServiceProvider;
  }

  public static MembersInjector<HPYNativeModule> create(Provider<ReactService> mReactServiceProvider) {
    return new HPYNativeModule_MembersInjector(mReactServiceProvider);
  }

  @Override
  public void injectMembers(HPYNativeModule instance) {
    injectMReactService(instance, mReactServiceProvider.get());
  }

  public static void injectMReactService(HPYNativeModule instance, ReactService mReactService) {
    // A direct field write, possible only because this class shares the module's package and the
    // field is package-private.
    instance.mReactService = mReactService;
  }
}
