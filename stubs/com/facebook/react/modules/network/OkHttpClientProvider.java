// Stand-in for React Native 0.59's OkHttpClientProvider (short names as the app calls them): one shared client.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
    private static OkHttpClientFactory sFactory;
    private static OkHttpClient sClient;

    private OkHttpClientProvider() {
    }

    /**
     * setOkHttpClientFactory(factory). A new factory (a new application in the same JVM, as in
     * tests) drops the client built from the previous one, so its interceptors are not reused.
     */
    public static synchronized void a(OkHttpClientFactory factory) {
        sFactory = factory;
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
