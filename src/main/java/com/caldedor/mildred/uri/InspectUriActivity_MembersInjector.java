/*
 * Sets the two injected fields of InspectUriActivity from Dagger providers, SingleInspectionUtil
 * first and then PermissionsService; it sits in the activity's package because those fields are
 * package-private.
 */
package com.caldedor.mildred.uri;

import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.singleinspection.SingleInspectionUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InspectUriActivity_MembersInjector implements MembersInjector<InspectUriActivity> {
  private final Provider<SingleInspectionUtil> mSingleInspectionUtilProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public InspectUriActivity_MembersInjector(
      Provider<SingleInspectionUtil> mSingleInspectionUtilProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    this.mSingleInspectionUtilProvider = mSingleInspectionUtilProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  public static MembersInjector<InspectUriActivity> create(
      Provider<SingleInspectionUtil> mSingleInspectionUtilProvider,
      Provider<PermissionsService> mPermissionsServiceProvider) {
    return new InspectUriActivity_MembersInjector(
        mSingleInspectionUtilProvider, mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(InspectUriActivity instance) {
    // Each call asks the provider again, so whether the activity gets a shared or a fresh instance
    // depends on the provider's binding.
    injectMSingleInspectionUtil(instance, mSingleInspectionUtilProvider.get());
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }

  /**
   * The static setters let one field be assigned on its own without a provider, writing straight
   * to the package-private field.
   */
  public static void injectMSingleInspectionUtil(
      InspectUriActivity instance, SingleInspectionUtil mSingleInspectionUtil) {
    instance.mSingleInspectionUtil = mSingleInspectionUtil;
  }

  public static void injectMPermissionsService(
      InspectUriActivity instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }
}
