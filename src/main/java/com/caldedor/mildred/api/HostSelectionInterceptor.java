package com.caldedor.mildred.api;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the host last set, so the endpoint can change after Retrofit was built.
 * Until a host is set, requests go where they were addressed.
 */
public class HostSelectionInterceptor implements Interceptor {

    private volatile HttpUrl mHost;

    /**
     * HttpUrl.parse gives null for a malformed URL. That clears the override, so requests go back
     * to the host they were addressed to.
     */
    public void setHost(String url) {
        mHost = HttpUrl.parse(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The volatile field is read once, so scheme, host and port all come from the same value.
        HttpUrl host = mHost;
        if (host != null) {
            HttpUrl url = request.url().newBuilder()
                    .scheme(host.scheme())
                    .host(host.host())
                    .port(host.port())
                    .build();
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
