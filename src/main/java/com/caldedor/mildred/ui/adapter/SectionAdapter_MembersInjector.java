/*
 * Supplies SectionAdapter's InspectionService field from a Provider. injectMembers fetches an
 * instance on each call and assigns it through the static injectMInspectionService, which other
 * code can also call directly with a ready service.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.InspectionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SectionAdapter_MembersInjector implements MembersInjector<SectionAdapter> {
  private final Provider<InspectionService> mInspectionServiceProvider;

  public SectionAdapter_MembersInjector(Provider<InspectionService> mInspectionServiceProvider) {
    this.mInspectionServiceProvider = mInspectionServiceProvider;
  }

  public static MembersInjector<SectionAdapter> create(
      Provider<InspectionService> mInspectionServiceProvider) {
    return new SectionAdapter_MembersInjector(mInspectionServiceProvider);
  }

  @Override
  public void injectMembers(SectionAdapter instance) {
    // Provider.get runs on each injection, so whether adapters share an instance depends on the
    // provider.
    injectMInspectionService(instance, mInspectionServiceProvider.get());
  }

  public static void injectMInspectionService(SectionAdapter instance,
      InspectionService inspectionService) {
    instance.mInspectionService = inspectionService;
  }
}
