package com.caldedor.mildred;

import com.caldedor.mildred.api.ReleaseApiModule;
import com.caldedor.mildred.permissions.PermissionsModule;
import com.caldedor.mildred.rn.ReactModule;

import dagger.internal.Preconditions;

/**
 * Only AppModule is required: build() throws IllegalStateException without it. Every other module
 * falls back to a fresh default instance.
 */
public final class DaggerAppComponent$Builder {
  RepositoryModule repositoryModule;

  AppModule appModule;

  ReactModule reactModule;

  PermissionsModule permissionsModule;

  AppContainerModule appContainerModule;

  ReleaseApiModule releaseApiModule;

  DaggerAppComponent$Builder() {}

  /**
   * Calling build() twice gives two independent components with separate caches, although both
   * hold the same module objects.
   */
  public AppComponent build() {
    if (this.releaseApiModule == null) {
      this.releaseApiModule = new ReleaseApiModule();
    }
    if (this.appModule == null) {
      throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
    }
    if (this.reactModule == null) {
      this.reactModule = new ReactModule();
    }
    if (this.repositoryModule == null) {
      this.repositoryModule = new RepositoryModule();
    }
    if (this.permissionsModule == null) {
      this.permissionsModule = new PermissionsModule();
    }
    if (this.appContainerModule == null) {
      this.appContainerModule = new AppContainerModule();
    }
    return new DaggerAppComponent(this);
  }

  /**
   * Setters reject null at once, so an unset module is never confused with an explicit null.
   * Calling a setter twice keeps the last value.
   */
  public DaggerAppComponent$Builder appModule(AppModule appModule) {
    this.appModule = Preconditions.checkNotNull(appModule);
    return this;
  }

  public DaggerAppComponent$Builder repositoryModule(RepositoryModule repositoryModule) {
    this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
    return this;
  }

  public DaggerAppComponent$Builder releaseApiModule(ReleaseApiModule releaseApiModule) {
    this.releaseApiModule = Preconditions.checkNotNull(releaseApiModule);
    return this;
  }

  public DaggerAppComponent$Builder appContainerModule(AppContainerModule appContainerModule) {
    this.appContainerModule = Preconditions.checkNotNull(appContainerModule);
    return this;
  }

  public DaggerAppComponent$Builder permissionsModule(PermissionsModule permissionsModule) {
    this.permissionsModule = Preconditions.checkNotNull(permissionsModule);
    return this;
  }

  public DaggerAppComponent$Builder reactModule(ReactModule reactModule) {
    this.reactModule = Preconditions.checkNotNull(reactModule);
    return this;
  }
}
