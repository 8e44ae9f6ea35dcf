/*
 * Dagger factory for the endpoint StringPreference. Each get() fetches SharedPreferences from its
 * provider and asks the module's provideEndpointPreference for a new preference object bound to
 * them. Preconditions.checkNotNull turns a null module result into a NullPointerException with the
 * shown message. create wraps a module and a provider. proxyProvideEndpointPreference takes
 * preferences directly and skips the provider.
 */
package com.caldedor.mildred.api;

import android.content.SharedPreferences;

import com.caldedor.mildred.prefs.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseApiModule_ProvideEndpointPreferenceFactory implements Factory<StringPreference> {
  private final ReleaseApiModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public ReleaseApiModule_ProvideEndpointPreferenceFactory(ReleaseApiModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return provideInstance(module, preferencesProvider);
  }

  /**
   * The provider is consulted on every call, not once at construction.
   */
  public static StringPreference provideInstance(ReleaseApiModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return proxyProvideEndpointPreference(module, preferencesProvider.get());
  }

  public static ReleaseApiModule_ProvideEndpointPreferenceFactory create(ReleaseApiModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new ReleaseApiModule_ProvideEndpointPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideEndpointPreference(ReleaseApiModule instance,
      SharedPreferences prefs) {
    return Preconditions.checkNotNull(instance.provideEndpointPreference(prefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
