/*
 * Root Dagger component, scoped as an application singleton and assembled from six modules; it
 * exposes only the builder for content subcomponents, so every injection target is reached through
 * an AppContentComponent.
 */
package com.caldedor.mildred;

import com.caldedor.mildred.api.ReleaseApiModule;
import com.caldedor.mildred.permissions.PermissionsModule;
import com.caldedor.mildred.rn.ReactModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The application's root component; content-scoped injectors are built from it.
 */
@Singleton
@Component(modules = {AppModule.class, RepositoryModule.class, ReleaseApiModule.class,
        ReactModule.class, PermissionsModule.class, AppContainerModule.class})
public interface AppComponent {

    AppContentComponent.Builder contentComponentBuilder();
}
