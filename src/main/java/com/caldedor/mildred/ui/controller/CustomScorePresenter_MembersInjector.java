/*
 * Dagger members injector for CustomScorePresenter. The presenter declares no injected fields of
 * its own, so injectMembers fetches the three inherited dependencies from its providers and hands
 * them to ContentPresenter_MembersInjector's static helpers. For that reason it has no
 * single-field static methods.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomScorePresenter_MembersInjector implements MembersInjector<CustomScorePresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  public CustomScorePresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
  }

  public static MembersInjector<CustomScorePresenter> create(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider) {  
      return new CustomScorePresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider);
  }

  @Override
  public void injectMembers(CustomScorePresenter instance) {
    // Each provider is called once per injection, and the result is written through the superclass
    // injector's helper rather than assigned here.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
  }
}
