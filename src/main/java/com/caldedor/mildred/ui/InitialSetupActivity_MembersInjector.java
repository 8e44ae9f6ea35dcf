/*
 * Fills the two injected fields of an InitialSetupActivity from stored providers. injectMembers
 * asks each provider for one value per call and passes it to a static setter that writes the field
 * directly, so those fields must be visible within this package. Each setter can also be called
 * alone to set one field to a chosen value.
 */
package com.caldedor.mildred.ui;

import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.rn.PermissionsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InitialSetupActivity_MembersInjector implements MembersInjector<InitialSetupActivity> {
  private final Provider<HttpWrapper> httpWrapperProvider;

  private final Provider<PermissionsService> mPermissionsServiceProvider;

  /**
   * The providers are only stored here. No value is fetched until injectMembers runs, so one
   * injector can fill many activity instances.
   */
  public InitialSetupActivity_MembersInjector(Provider<HttpWrapper> httpWrapperProvider, Provider<PermissionsService> mPermissionsServiceProvider) {  
    this.httpWrapperProvider = httpWrapperProvider;
    this.mPermissionsServiceProvider = mPermissionsServiceProvider;
  }

  public static MembersInjector<InitialSetupActivity> create(Provider<HttpWrapper> httpWrapperProvider, Provider<PermissionsService> mPermissionsServiceProvider) {  
      return new InitialSetupActivity_MembersInjector(httpWrapperProvider, mPermissionsServiceProvider);
  }

  @Override
  public void injectMembers(InitialSetupActivity instance) {  
    injectHttpWrapper(instance, this.httpWrapperProvider.get());
    injectMPermissionsService(instance, this.mPermissionsServiceProvider.get());
  }

  public static void injectHttpWrapper(InitialSetupActivity instance, HttpWrapper httpWrapper) {  
    instance.httpWrapper = httpWrapper;
  }

  public static void injectMPermissionsService(InitialSetupActivity instance, PermissionsService mPermissionsService) {  
    instance.mPermissionsService = mPermissionsService;
  }

}
