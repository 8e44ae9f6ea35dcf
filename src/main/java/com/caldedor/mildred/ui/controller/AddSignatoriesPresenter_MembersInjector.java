/*
 * Fills an AddSignatoriesPresenter with the three dependencies declared on ContentPresenter: a
 * content manager, a permissions service and a model repository. It keeps one provider per
 * dependency. Each injectMembers call takes a value from every provider and sets it through
 * ContentPresenter's static helpers; the presenter declares no injected fields of its own.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSignatoriesPresenter_MembersInjector implements MembersInjector<AddSignatoriesPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  public AddSignatoriesPresenter_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {  
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<AddSignatoriesPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {  
    return new AddSignatoriesPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider);
  }

  @Override
  public void injectMembers(AddSignatoriesPresenter instance) {  
    // Values are fetched at call time, so a provider that creates new instances gives each
    // injection its own.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
  }
}
