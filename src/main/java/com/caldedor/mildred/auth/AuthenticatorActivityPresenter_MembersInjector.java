/*
 * Fills every injected field of AuthenticatorActivityPresenter from its providers. injectMembers
 * first sets the ContentPresenter superclass fields through ContentPresenter_MembersInjector, then
 * assigns the presenter's own fields through the static inject methods. Each of these writes a
 * field directly, which is why those fields cannot be private. Every injection takes a fresh get()
 * from each provider, so whether two presenters share an instance depends on the scope of the
 * binding.
 */
package com.caldedor.mildred.auth;

import android.accounts.AccountManager;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.api.HostSelectionInterceptor;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.ui.controller.ContentPresenter_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthenticatorActivityPresenter_MembersInjector implements MembersInjector<AuthenticatorActivityPresenter> {
  /**
   * Supplies the superclass's content manager field.
   */
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  /**
   * Read twice per injection, once for ContentPresenter's field and once for the presenter's own
   * mPermissionsService, so the two fields may hold different instances unless the binding is
   * scoped.
   */
  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * Shares the StringPreference type with networkEndpointProvider and differs only by qualifier,
   * so swapping their positions would cross the current user id and API endpoint preferences
   * without any type error.
   */
  private final Provider<StringPreference> mCurrentUserIdPreferenceProvider;

  private final Provider<AccountManager> mAccountManagerProvider;

  private final Provider<HostSelectionInterceptor> mHostSelectionInterceptorProvider;

  private final Provider<HttpWrapper> mEndpointProvider;

  private final Provider<Network> mNetworkProvider;

  private final Provider<StringPreference> networkEndpointProvider;

  /**
   * Argument order must match create and the qualified binding the component supplies at each
   * position.
   */
  public AuthenticatorActivityPresenter_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<HostSelectionInterceptor> mHostSelectionInterceptorProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<Network> mNetworkProvider,
      Provider<StringPreference> networkEndpointProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mCurrentUserIdPreferenceProvider = mCurrentUserIdPreferenceProvider;
    this.mAccountManagerProvider = mAccountManagerProvider;
    this.mHostSelectionInterceptorProvider = mHostSelectionInterceptorProvider;
    this.mEndpointProvider = mEndpointProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.networkEndpointProvider = networkEndpointProvider;
  }

  @Override
  public void injectMembers(AuthenticatorActivityPresenter instance) {
    // Superclass fields are set first, then the presenter's own.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    injectMCurrentUserIdPreference(instance, mCurrentUserIdPreferenceProvider.get());
    injectMAccountManager(instance, mAccountManagerProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    injectMHostSelectionInterceptor(instance, mHostSelectionInterceptorProvider.get());
    injectMEndpoint(instance, mEndpointProvider.get());
    injectMNetwork(instance, mNetworkProvider.get());
    injectNetworkEndpoint(instance, networkEndpointProvider.get());
  }

  /**
   * Static factory that forwards its nine providers to the constructor in the same order.
   */
  public static MembersInjector<AuthenticatorActivityPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider,
      Provider<StringPreference> mCurrentUserIdPreferenceProvider,
      Provider<AccountManager> mAccountManagerProvider,
      Provider<HostSelectionInterceptor> mHostSelectionInterceptorProvider,
      Provider<HttpWrapper> mEndpointProvider,
      Provider<Network> mNetworkProvider,
      Provider<StringPreference> networkEndpointProvider) {
      return new AuthenticatorActivityPresenter_MembersInjector(
      mContentManagerProvider,
      mPermissionsServiceProvider,
      mModelRepositoryProvider,
      mCurrentUserIdPreferenceProvider,
      mAccountManagerProvider,
      mHostSelectionInterceptorProvider,
      mEndpointProvider,
      mNetworkProvider,
      networkEndpointProvider);
  }

  /**
   * Each static setter is a plain assignment with no null check, so whatever the provider returned
   * is stored as is.
   */
  public static void injectMCurrentUserIdPreference(AuthenticatorActivityPresenter instance, StringPreference mCurrentUserIdPreference) {
    instance.mCurrentUserIdPreference = mCurrentUserIdPreference;
  }

  public static void injectMAccountManager(AuthenticatorActivityPresenter instance, AccountManager mAccountManager) {
    instance.mAccountManager = mAccountManager;
  }

  public static void injectMPermissionsService(AuthenticatorActivityPresenter instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }

  public static void injectMHostSelectionInterceptor(AuthenticatorActivityPresenter instance, HostSelectionInterceptor mHostSelectionInterceptor) {
    instance.mHostSelectionInterceptor = mHostSelectionInterceptor;
  }

  public static void injectMEndpoint(AuthenticatorActivityPresenter instance, HttpWrapper mEndpoint) {
    instance.mEndpoint = mEndpoint;
  }

  public static void injectMNetwork(AuthenticatorActivityPresenter instance, Network mNetwork) {
    instance.mNetwork = mNetwork;
  }

  /**
   * Assigns the endpoint preference that setEndpoints commits new base URLs to.
   */
  public static void injectNetworkEndpoint(AuthenticatorActivityPresenter instance, StringPreference networkEndpoint) {
    instance.networkEndpoint = networkEndpoint;
  }
}
