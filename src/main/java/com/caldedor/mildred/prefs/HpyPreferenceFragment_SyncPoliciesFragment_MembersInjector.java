/*
 * Dagger members injector that sets two fields on a SyncPoliciesFragment, an auth-token String and
 * a PermissionsService. The constructor or create only stores the providers. injectMembers then
 * calls get on each provider once per injection and passes the values to the static setters, which
 * assign the fragment's fields directly.
 */
package com.caldedor.mildred.prefs;

import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HpyPreferenceFragment_SyncPoliciesFragment_MembersInjector implements MembersInjector<HpyPreferenceFragment.SyncPoliciesFragment> {
  private final Provider<String> mAuthTokenProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public HpyPreferenceFragment_SyncPoliciesFragment_MembersInjector(Provider<String> mAuthTokenProvider, Provider<PermissionsService> mPermissionsServiceProvider) {
    this.mAuthTokenProvider = mAuthTokenProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  public static MembersInjector<HpyPreferenceFragment.SyncPoliciesFragment> create(Provider<String> mAuthTokenProvider, Provider<PermissionsService> mPermissionsServiceProvider) {
    return new HpyPreferenceFragment_SyncPoliciesFragment_MembersInjector(mAuthTokenProvider, mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(HpyPreferenceFragment.SyncPoliciesFragment instance) {
    // The token is assigned before the service, and both values are obtained when injection runs
    // rather than when the injector is built.
    injectMAuthToken(instance, mAuthTokenProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }

  public static void injectMAuthToken(HpyPreferenceFragment.SyncPoliciesFragment instance, String mAuthToken) {
    instance.mAuthToken = mAuthToken;
  }

  public static void injectMPermissionsService(HpyPreferenceFragment.SyncPoliciesFragment instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }
}
