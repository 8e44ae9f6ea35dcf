// Stand-in for React Native 0.59's OkHttpClientProvider (short names as the app calls them): one shared client.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
    private static OkHttpClientFactory sFactory;
    private static OkHttpClient sClient;

    private OkHttpClientProvider() {
    }

    /** setOkHttpClientFactory(factory): the next client comes from it (ReleaseApiModule's caller reads it at once). */
    public static synchronized void a(OkHttpClientFactory factory) {
        sFactory = factory;
        // Drops the cached client; React Native's setter keeps it.
        sClient = null;
    }

    /** getOkHttpClient(): built once, from the factory when one is set. */
    public static synchronized OkHttpClient a() {
        if (sClient == null) {
            sClient = sFactory != null ? sFactory.createNewNetworkModuleClient() : new OkHttpClient();
        }
        return sClient;
    }
}
