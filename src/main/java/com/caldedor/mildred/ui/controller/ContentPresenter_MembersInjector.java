/*
 * Dagger members injector for ContentPresenter that holds three providers and, on each
 * injectMembers call, fetches their current values into the content manager, permissions service
 * and model repository fields. Its static helpers set one of those fields at a time, and the
 * subclass injectors call them to fill the inherited fields.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContentPresenter_MembersInjector<V> implements MembersInjector<ContentPresenter<V>> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  public ContentPresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; V is inferred from the
   * caller's target type.
   */
  public static <V> MembersInjector<ContentPresenter<V>> create(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider) {  
      return new ContentPresenter_MembersInjector<V>(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider);
  }

  @Override
  public void injectMembers(ContentPresenter<V> instance) {
    instance.mContentManager = mContentManagerProvider.get();
    instance.mPermissionsService = mPermissionsServiceProvider.get();
    instance.mModelRepository = mModelRepositoryProvider.get();
  }

  /**
   * Shared entry point that the subclass injectors call with their own provider values, so the
   * inherited fields are filled the same way whichever subclass is being injected.
   */
  public static <V> void injectMContentManager(ContentPresenter<V> instance, ContentManagerImpl mContentManager) {
    instance.mContentManager = mContentManager;
  }

  public static <V> void injectMPermissionsService(ContentPresenter<V> instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }

  public static <V> void injectMModelRepository(ContentPresenter<V> instance, ModelRepository mModelRepository) {
    instance.mModelRepository = mModelRepository;
  }
}
