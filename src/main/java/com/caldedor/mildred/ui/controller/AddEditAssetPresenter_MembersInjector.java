/*
 * Dagger injector that fills an AddEditAssetPresenter's content manager, permissions service and
 * model repository from providers. It declares no fields of its own: each injectMembers call asks
 * every provider for a value and assigns it through the static helpers of
 * ContentPresenter_MembersInjector.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddEditAssetPresenter_MembersInjector
    implements MembersInjector<AddEditAssetPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;
  private final Provider<PermissionsService> mPermissionsServiceProvider;
  private final Provider<ModelRepository> mModelRepositoryProvider;

  public AddEditAssetPresenter_MembersInjector(
      Provider<ContentManagerImpl> contentManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ModelRepository> modelRepositoryProvider) {
    this.mContentManagerProvider = contentManagerProvider;
    this.mPermissionsServiceProvider = permissionsServiceProvider;
    this.mModelRepositoryProvider = modelRepositoryProvider;
  }

  @Override
  public void injectMembers(AddEditAssetPresenter instance) {
    // Providers are queried on every call, so whether instances are shared depends on each
    // provider's own scope.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(
        instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
  }

  /**
   * Static factory with the same arguments, in the same order, as the constructor.
   */
  public static MembersInjector<AddEditAssetPresenter> create(
      Provider<ContentManagerImpl> contentManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ModelRepository> modelRepositoryProvider) {
    return new AddEditAssetPresenter_MembersInjector(
        contentManagerProvider, permissionsServiceProvider, modelRepositoryProvider);
  }
}
