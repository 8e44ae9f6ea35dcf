/*
 * Dagger member injector that fills the presenter's three injected fields, all declared on
 * ContentPresenter, from the providers given to it. Each assignment is delegated to
 * ContentPresenter_MembersInjector. injectMembers calls get() on every provider each time it runs,
 * so whether instances are shared across presenters depends on how those providers are scoped.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InspectionReportsPresenter_MembersInjector implements MembersInjector<InspectionReportsPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  public InspectionReportsPresenter_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
  }

  /**
   * Static factory that builds the injector from the same three providers as the constructor.
   */
  public static MembersInjector<InspectionReportsPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {
    return new InspectionReportsPresenter_MembersInjector(
        mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider);
  }

  @Override
  public void injectMembers(InspectionReportsPresenter instance) {
    // Fields are set in a fixed order: content manager, then permissions service, then model
    // repository.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
  }
}
