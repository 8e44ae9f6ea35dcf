/*
 * Fills the three injected fields of a SelectFolderPresenter, all of them declared on
 * ContentPresenter, by passing one value from each provider to the matching
 * ContentPresenter_MembersInjector setter. The presenter declares no injected fields of its own,
 * so it needs no setters here.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectFolderPresenter_MembersInjector implements MembersInjector<SelectFolderPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * Stores the providers without calling them; values are fetched only in injectMembers.
   */
  public SelectFolderPresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
  }

  /**
   * Static factory that gives the same result as the constructor.
   */
  public static MembersInjector<SelectFolderPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {
    return new SelectFolderPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider);
  }

  @Override
  public void injectMembers(SelectFolderPresenter instance) {
    // Calls each provider once per injection, so a provider that is not scoped hands every
    // presenter a new instance.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
  }
}
