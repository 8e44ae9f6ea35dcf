/*
 * Supplies a ContentResolver by fetching the Application from its provider and passing it to
 * AppModule.provideContentResolver. A call runs from get through provideInstance to
 * proxyProvideContentResolver, and create builds the factory from the module and the Application
 * provider.
 */
package com.caldedor.mildred;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
  private final AppModule module;

  private final Provider<Application> appProvider;

  public AppModule_ProvideContentResolverFactory(
      AppModule module, Provider<Application> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public ContentResolver get() {
    return provideInstance(module, appProvider);
  }

  public static ContentResolver provideInstance(
      AppModule module, Provider<Application> appProvider) {
    // The Application is requested anew on each call, because this factory caches nothing.
    return proxyProvideContentResolver(module, appProvider.get());
  }

  public static AppModule_ProvideContentResolverFactory create(
      AppModule module, Provider<Application> appProvider) {
    return new AppModule_ProvideContentResolverFactory(module, appProvider);
  }

  public static ContentResolver proxyProvideContentResolver(AppModule instance, Application app) {
    // If provideContentResolver returns null, checkNotNull throws a NullPointerException with this
    // message, so no null resolver reaches the caller.
    return Preconditions.checkNotNull(instance.provideContentResolver(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
