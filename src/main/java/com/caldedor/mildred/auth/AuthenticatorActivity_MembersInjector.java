/*
 * Assigns AuthenticatorActivity's four injected fields from their providers by writing each field
 * directly. injectMembers takes one instance from each provider per call. The activity reads
 * mPermissionsService and the other fields in onCreate, so these assignments must complete before
 * that method continues past its injection call.
 */
package com.caldedor.mildred.auth;

import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.ui.AppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticatorActivity_MembersInjector implements MembersInjector<AuthenticatorActivity> {
  private final Provider<AppContainer> mAppContainerProvider;

  private final Provider<HttpWrapper> mEndpointProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ReactService> mReactServiceProvider;

  /**
   * Providers are taken in the same order that create passes them.
   */
  public AuthenticatorActivity_MembersInjector(
      Provider<AppContainer> mAppContainerProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ReactService> mReactServiceProvider) {
    this.mAppContainerProvider = mAppContainerProvider;
    this.mEndpointProvider = mEndpointProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mReactServiceProvider = mReactServiceProvider;
  }

  @Override
  public void injectMembers(AuthenticatorActivity instance) {
    // Each get() is taken once per injection; whether repeated activities share instances depends
    // on each binding's scope.
    injectMAppContainer(instance, mAppContainerProvider.get());
    injectMEndpoint(instance, mEndpointProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    injectMReactService(instance, mReactServiceProvider.get());
  }

  public static MembersInjector<AuthenticatorActivity> create(
      Provider<AppContainer> mAppContainerProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ReactService> mReactServiceProvider) {
      return new AuthenticatorActivity_MembersInjector(
      mAppContainerProvider,
      mEndpointProvider,
      mPermissionsServiceProvider,
      mReactServiceProvider);
  }

  /**
   * Static setters write the fields directly with no checks, so the fields must stay non-private
   * and in this package.
   */
  public static void injectMAppContainer(AuthenticatorActivity instance, AppContainer mAppContainer) {
    instance.mAppContainer = mAppContainer;
  }

  public static void injectMEndpoint(AuthenticatorActivity instance, HttpWrapper mEndpoint) {
    instance.mEndpoint = mEndpoint;
  }

  public static void injectMPermissionsService(AuthenticatorActivity instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }

  public static void injectMReactService(AuthenticatorActivity instance, ReactService mReactService) {
    instance.mReactService = mReactService;
  }
}
