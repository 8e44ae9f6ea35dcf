/*
 * Dagger members injector that sets the activity's token preference field from a provider.
 * injectMembers asks the provider for a value on each call, and the static setter assigns the
 * field directly.
 */
package com.caldedor.mildred.singleinspection;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleInspectionStartActivity_MembersInjector
    implements MembersInjector<SingleInspectionStartActivity> {
  private final Provider<StringPreference> mSingleInspectionTokenPreferenceProvider;

  public SingleInspectionStartActivity_MembersInjector(
      Provider<StringPreference> mSingleInspectionTokenPreferenceProvider) {
    this.mSingleInspectionTokenPreferenceProvider = mSingleInspectionTokenPreferenceProvider;
  }

  public static MembersInjector<SingleInspectionStartActivity> create(
      Provider<StringPreference> mSingleInspectionTokenPreferenceProvider) {
    return new SingleInspectionStartActivity_MembersInjector(
        mSingleInspectionTokenPreferenceProvider);
  }

  @Override
  public void injectMembers(SingleInspectionStartActivity instance) {
    injectMSingleInspectionTokenPreference(
        instance, mSingleInspectionTokenPreferenceProvider.get());
  }

  /**
   * Writes the field directly, so the activity's field must stay non-private and in this package.
   */
  public static void injectMSingleInspectionTokenPreference(
      SingleInspectionStartActivity instance,
      StringPreference mSingleInspectionTokenPreference) {
    instance.mSingleInspectionTokenPreference = mSingleInspectionTokenPreference;
  }
}
