/*
 * Dagger's member injector for HIPreferencesActivity. It sets its permissions service, which must
 * be in place before onCreate checks whether the service is initialized.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the permissions service of an HIPreferencesActivity.
 */
public final class HIPreferencesActivity_MembersInjector implements MembersInjector<HIPreferencesActivity> {
  private final Provider<PermissionsService> mPermissionsServiceProvider;

  public HIPreferencesActivity_MembersInjector(Provider<PermissionsService> mPermissionsServiceProvider) {
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  public static MembersInjector<HIPreferencesActivity> create(Provider<PermissionsService> mPermissionsServiceProvider) {
    return new HIPreferencesActivity_MembersInjector(mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(HIPreferencesActivity instance) {
    // Called from onCreate through the application's injector, before super.onCreate.
    injectMPermissionsService(instance, mPermissionsServiceProvider.get());
  }

  public static void injectMPermissionsService(HIPreferencesActivity instance, PermissionsService mPermissionsService) {
    instance.mPermissionsService = mPermissionsService;
  }
}
