/*
 * Checks how ApiHelpers classifies an endpoint URL and that HostSelectionInterceptor sends
 * requests to a chosen host. The classifiers are tried on the ApiModule constants and on a local
 * address. The interceptor is tried by sending a real OkHttp request to a MockWebServer.
 */
package com.caldedor.mildred.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;

/** The endpoint decides verbose logging and the sign-in colours; the interceptor moves requests to it. */
public class ApiHelpersTest {

    @Test
    public void endpointKinds() {
        HttpUrl prod = HttpUrl.parse(ApiModule.PRODUCTION_MANAGE_URL);
        assertTrue(ApiHelpers.isProd(prod));
        assertFalse(ApiHelpers.isCustom(prod));
        assertTrue(ApiHelpers.isStaging(HttpUrl.parse(ApiModule.STAGING_OPTIGO_URL)));
        assertTrue(ApiHelpers.isDev(HttpUrl.parse(ApiModule.DEV_API_URL)));
        // A host outside the known endpoints, such as this local address, counts as custom and as
        // none of production, dev or staging.
        HttpUrl local = HttpUrl.parse("http://127.0.0.1:8080/");
        assertTrue(ApiHelpers.isCustom(local));
        assertFalse(ApiHelpers.isProd(local) || ApiHelpers.isDev(local) || ApiHelpers.isStaging(local));
    }

    @Test
    public void hostSelectionSendsRequestsToTheChosenHost() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("ok"));
        server.start();
        try {
            HostSelectionInterceptor interceptor = new HostSelectionInterceptor();
            interceptor.setHost(server.url("/").toString());
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

            String body = client.newCall(new Request.Builder()
                    .url("https://api.company.example/api/v3/content/device/folders?x=1").build())
                    .execute().body().string();

            assertEquals("ok", body);
            // The request reaches the mock server with its path and query unchanged, so only the
            // scheme, host and port are replaced.
            assertEquals("/api/v3/content/device/folders?x=1", server.takeRequest().getPath());
        } finally {
            // Runs in finally so the server's port is released even when an assertion fails.
            server.shutdown();
        }
    }
}
