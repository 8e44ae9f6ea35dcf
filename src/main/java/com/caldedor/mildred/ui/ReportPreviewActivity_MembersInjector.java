/*
 * Fills a ReportPreviewActivity's three injected fields from the providers passed to the
 * constructor, asking each provider for one value per injectMembers call. The container is set
 * through BaseActivity_MembersInjector because that field belongs to the base activity. The two
 * warning preferences are set through the static setters below.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.prefs.BooleanPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the base activity's container, then the two signature-warning settings.
 */
public final class ReportPreviewActivity_MembersInjector implements MembersInjector<ReportPreviewActivity> {
  private final Provider<AppContainer> mAppContainerProvider;

  private final Provider<BooleanPreference> mSignatureShowExitWarningProvider;

  private final Provider<BooleanPreference> mSignatureShowSaveWarningProvider;

  /**
   * All three providers are only stored here and are not called until injectMembers, so building
   * the injector creates none of the values.
   */
  public ReportPreviewActivity_MembersInjector(Provider<AppContainer> mAppContainerProvider, Provider<BooleanPreference> mSignatureShowExitWarningProvider, Provider<BooleanPreference> mSignatureShowSaveWarningProvider) {
    this.mAppContainerProvider = mAppContainerProvider;
    this.mSignatureShowExitWarningProvider = mSignatureShowExitWarningProvider;
    this.mSignatureShowSaveWarningProvider = mSignatureShowSaveWarningProvider;
  }

  public static MembersInjector<ReportPreviewActivity> create(Provider<AppContainer> mAppContainerProvider, Provider<BooleanPreference> mSignatureShowExitWarningProvider, Provider<BooleanPreference> mSignatureShowSaveWarningProvider) {
    return new ReportPreviewActivity_MembersInjector(mAppContainerProvider, mSignatureShowExitWarningProvider, mSignatureShowSaveWarningProvider);
  }

  @Override
  public void injectMembers(ReportPreviewActivity instance) {
    // Each get() runs here, once per injection, so a provider that makes new instances gives this
    // activity its own one.
    BaseActivity_MembersInjector.injectMAppContainer(instance, mAppContainerProvider.get());
    injectMSignatureShowExitWarning(instance, mSignatureShowExitWarningProvider.get());
    injectMSignatureShowSaveWarning(instance, mSignatureShowSaveWarningProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so whatever the provider returned, null
   * included, is what the activity sees.
   */
  public static void injectMSignatureShowExitWarning(ReportPreviewActivity instance, BooleanPreference mSignatureShowExitWarning) {
    instance.mSignatureShowExitWarning = mSignatureShowExitWarning;
  }

  public static void injectMSignatureShowSaveWarning(ReportPreviewActivity instance, BooleanPreference mSignatureShowSaveWarning) {
    instance.mSignatureShowSaveWarning = mSignatureShowSaveWarning;
  }
}
