package com.caldedor.mildred;

import com.caldedor.mildred.provider.ContentModule;

import dagger.internal.Preconditions;

/**
 * Builds a content subcomponent tied to its parent. ContentModule is optional and defaults to a
 * new instance, but passing null is rejected.
 */
final class DaggerAppComponent$AppContentComponentBuilder implements AppContentComponent$Builder {
  ContentModule contentModule;

  final DaggerAppComponent appComponent;

  DaggerAppComponent$AppContentComponentBuilder(DaggerAppComponent appComponent) {
    this.appComponent = appComponent;
  }

  @Override
  public AppContentComponent build() {
    if (this.contentModule == null) {
      this.contentModule = new ContentModule();
    }
    return new DaggerAppComponent$AppContentComponentImpl(appComponent, this);
  }

  @Override
  public DaggerAppComponent$AppContentComponentBuilder contentModule(
      ContentModule contentModule) {
    this.contentModule = Preconditions.checkNotNull(contentModule);
    return this;
  }
}
