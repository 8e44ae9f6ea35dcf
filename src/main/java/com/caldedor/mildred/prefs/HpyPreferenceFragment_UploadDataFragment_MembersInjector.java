/*
 * Dagger members injector that fills three fields of an UploadDataFragment: a ModelRepository, a
 * Network and a user-id String. The providers are stored at construction. Each injectMembers call
 * asks every provider for a value and writes it through the matching static setter. Other
 * generated code can also call those setters on their own to set one field without a full
 * injection.
 */
package com.caldedor.mildred.prefs;

import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.repository.ModelRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HpyPreferenceFragment_UploadDataFragment_MembersInjector implements MembersInjector<HpyPreferenceFragment.UploadDataFragment> {
  private final Provider<ModelRepository> mModelRepositoryProvider;

  private final Provider<Network> mNetworkProvider;

  private final Provider<String> mUserIdProvider;

  public HpyPreferenceFragment_UploadDataFragment_MembersInjector(Provider<ModelRepository> mModelRepositoryProvider, Provider<Network> mNetworkProvider, Provider<String> mUserIdProvider) {
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mNetworkProvider = mNetworkProvider;
    this.mUserIdProvider = mUserIdProvider;
  }

  public static MembersInjector<HpyPreferenceFragment.UploadDataFragment> create(Provider<ModelRepository> mModelRepositoryProvider, Provider<Network> mNetworkProvider, Provider<String> mUserIdProvider) {
    return new HpyPreferenceFragment_UploadDataFragment_MembersInjector(mModelRepositoryProvider, mNetworkProvider, mUserIdProvider);
  }

  @Override
  public void injectMembers(HpyPreferenceFragment.UploadDataFragment instance) {
    // Fields are set in a fixed order: repository, then network, then user id. Each provider's get
    // is called once for each fragment instance injected.
    injectMModelRepository(instance, mModelRepositoryProvider.get());
    injectMNetwork(instance, mNetworkProvider.get());
    injectMUserId(instance, mUserIdProvider.get());
  }

  public static void injectMModelRepository(HpyPreferenceFragment.UploadDataFragment instance, ModelRepository mModelRepository) {
    instance.mModelRepository = mModelRepository;
  }

  public static void injectMNetwork(HpyPreferenceFragment.UploadDataFragment instance, Network mNetwork) {
    instance.mNetwork = mNetwork;
  }

  public static void injectMUserId(HpyPreferenceFragment.UploadDataFragment instance, String mUserId) {
    instance.mUserId = mUserId;
  }
}
