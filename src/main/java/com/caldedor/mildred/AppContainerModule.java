/*
 * Binds AppContainer to its DEFAULT instance, once for the whole application.
 */
package com.caldedor.mildred;

import com.caldedor.mildred.ui.AppContainer;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppContainerModule {

    @Provides @Singleton
    AppContainer providesAppContainer() {
        return AppContainer.DEFAULT;
    }
}
