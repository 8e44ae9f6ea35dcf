/*
 * Dagger injector for AddInspectionPresenter. It first sets the three fields shared with other
 * content presenters through ContentPresenter_MembersInjector's helpers. It then sets the
 * inspection service and clock through its own static helpers. injectMembers reads all five
 * providers on every call, in that order.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.core.model.InspectionService;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class AddInspectionPresenter_MembersInjector
    implements MembersInjector<AddInspectionPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;
  private final Provider<PermissionsService> mPermissionsServiceProvider;
  private final Provider<ModelRepository> mModelRepositoryProvider;
  private final Provider<InspectionService> mInspectionServiceProvider;
  /**
   * The presenter reads time from this injected Clock, so whichever Clock the graph binds decides
   * what it sees as now.
   */
  private final Provider<Clock> mClockProvider;

  public AddInspectionPresenter_MembersInjector(
      Provider<ContentManagerImpl> contentManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<InspectionService> inspectionServiceProvider,
      Provider<Clock> clockProvider) {
    this.mContentManagerProvider = contentManagerProvider;
    this.mPermissionsServiceProvider = permissionsServiceProvider;
    this.mModelRepositoryProvider = modelRepositoryProvider;
    this.mInspectionServiceProvider = inspectionServiceProvider;
    this.mClockProvider = clockProvider;
  }

  @Override
  public void injectMembers(AddInspectionPresenter instance) {
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(
        instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // The subclass fields are assigned after the inherited ones and written directly, so they must
    // stay reachable from this package.
    injectMInspectionService(instance, mInspectionServiceProvider.get());
    injectMClock(instance, mClockProvider.get());
  }

  /**
   * Static factory; the argument order matches the constructor's.
   */
  public static MembersInjector<AddInspectionPresenter> create(
      Provider<ContentManagerImpl> contentManagerProvider,
      Provider<PermissionsService> permissionsServiceProvider,
      Provider<ModelRepository> modelRepositoryProvider,
      Provider<InspectionService> inspectionServiceProvider,
      Provider<Clock> clockProvider) {
    return new AddInspectionPresenter_MembersInjector(
        contentManagerProvider,
        permissionsServiceProvider,
        modelRepositoryProvider,
        inspectionServiceProvider,
        clockProvider);
  }

  /**
   * Public and static so other code can assign the field without an injector instance, the same
   * way this class uses ContentPresenter_MembersInjector.
   */
  public static void injectMInspectionService(
      AddInspectionPresenter instance, InspectionService mInspectionService) {
    instance.mInspectionService = mInspectionService;
  }

  public static void injectMClock(AddInspectionPresenter instance, Clock mClock) {
    instance.mClock = mClock;
  }
}
