/*
 * Dagger members injector for DrawSignaturesPresenter. injectMembers fills the three fields
 * inherited from ContentPresenter through that class's static helpers, then assigns the
 * presenter's own Clock directly. Each provider is called once per injection, at injection time.
 * The static injectMClock sets only the clock from a value the caller supplies.
 */
package com.caldedor.mildred.ui.controller;

import com.caldedor.core.infrastructure.repository.ModelRepository;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.threeten.bp.Clock;

public final class DrawSignaturesPresenter_MembersInjector implements MembersInjector<DrawSignaturesPresenter> {
  private final Provider<ContentManagerImpl> mContentManagerProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  private final Provider<ModelRepository> mModelRepositoryProvider;

  private final Provider<Clock> mClockProvider;

  public DrawSignaturesPresenter_MembersInjector(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider, Provider<Clock> mClockProvider) {
    this.mContentManagerProvider = mContentManagerProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
    this.mModelRepositoryProvider = mModelRepositoryProvider;
    this.mClockProvider = mClockProvider;
  }

  /**
   * Static factory with the constructor's exact argument order, including the Clock provider last.
   */
  public static MembersInjector<DrawSignaturesPresenter> create(Provider<ContentManagerImpl> mContentManagerProvider, Provider<PermissionsService> mPermissionsServiceProvider, Provider<ModelRepository> mModelRepositoryProvider, Provider<Clock> mClockProvider) {  
      return new DrawSignaturesPresenter_MembersInjector(mContentManagerProvider, mPermissionsServiceProvider, mModelRepositoryProvider, mClockProvider);
  }

  @Override
  public void injectMembers(DrawSignaturesPresenter instance) {
    ContentPresenter_MembersInjector.injectMContentManager(instance, mContentManagerProvider.get());
    ContentPresenter_MembersInjector.injectMPermissionsService(instance, mPermissionsServiceProvider.get());
    ContentPresenter_MembersInjector.injectMModelRepository(instance, mModelRepositoryProvider.get());
    // mClock is package-private on the presenter, so it is assigned directly; getNow and
    // saveDrawnSignature read it, so it must be set before either is called.
    instance.mClock = mClockProvider.get();
  }

  /**
   * Replaces only the clock, leaving the inherited fields untouched; no null check is made.
   */
  public static void injectMClock(DrawSignaturesPresenter instance, Clock mClock) {
    instance.mClock = mClock;
  }
}
