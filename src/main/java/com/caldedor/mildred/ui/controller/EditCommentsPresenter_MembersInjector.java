/*
 * Fills the three fields EditCommentsPresenter gets from ContentPresenter, the content manager,
 * permissions service and model repository, each from its own Provider through
 * ContentPresenter_MembersInjector's static setters.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class EditCommentsPresenter_MembersInjector implements MembersInjector<EditCommentsPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  /**
   * Stores the providers as given, with no null check; a null Provider fails only when
   * injectMembers calls get() on it.
   */
  public EditCommentsPresenter_MembersInjector(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
  }

  public static MembersInjector<EditCommentsPresenter> create(
      Provider<ContentManagerImpl> mContentManagerProvider,
      Provider<PermissionsService> mPermissionsServiceProvider,
      Provider<ModelRepository> mModelRepositoryProvider) {
    // Static factory that forwards to the constructor in the same argument order.
    return new EditCommentsPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider);
  }

  @Override
  public void injectMembers(EditCommentsPresenter instance) {
    // get() runs on every injection, so whether presenters share one content manager depends on
    // the provider's scope, not on this class.
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
  }
}
