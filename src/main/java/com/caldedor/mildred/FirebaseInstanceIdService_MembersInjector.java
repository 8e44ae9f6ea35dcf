/*
 * Assigns the Network and auth token fields of FirebaseInstanceIdService, either through
 * injectMembers using two providers or through the static setters that the app component calls
 * directly. Each call reads the providers once, so the service keeps those values until it is
 * injected again.
 */
package com.caldedor.mildred;

import com.caldedor.core.infrastructure.network.Network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseInstanceIdService_MembersInjector implements MembersInjector<FirebaseInstanceIdService> {
  private final Provider<Network> mNetworkProvider;

  private final Provider<String> mAuthTokenProvider;

  public FirebaseInstanceIdService_MembersInjector(
      Provider<Network> mNetworkProvider, Provider<String> mAuthTokenProvider) {
    this.mNetworkProvider = mNetworkProvider;
    this.mAuthTokenProvider = mAuthTokenProvider;
  }

  public static MembersInjector<FirebaseInstanceIdService> create(
      Provider<Network> mNetworkProvider, Provider<String> mAuthTokenProvider) {
      return new FirebaseInstanceIdService_MembersInjector(mNetworkProvider, mAuthTokenProvider);
  }

  @Override
  public void injectMembers(FirebaseInstanceIdService instance) {
    injectMNetwork(instance, mNetworkProvider.get());
    // A null token from the provider is stored as is, and the service then skips device
    // registration on refresh.
    injectMAuthToken(instance, mAuthTokenProvider.get());
  }

  public static void injectMNetwork(FirebaseInstanceIdService instance, Network mNetwork) {
    instance.mNetwork = mNetwork;
  }

  public static void injectMAuthToken(FirebaseInstanceIdService instance, String mAuthToken) {
    instance.mAuthToken = mAuthToken;
  }
}
