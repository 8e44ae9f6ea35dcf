/*
 * Holds a mutable API base URL, starting from the one given at construction. setEndpoint replaces
 * it and returns the same wrapper, so calls can be chained.
 */
package com.caldedor.mildred.api;

import okhttp3.HttpUrl;

//@formatter:off
public class DebugHttpWrapper implements HttpWrapper {
    private HttpUrl endpoint;

    public DebugHttpWrapper(HttpUrl initialEndpoint) {
        this.endpoint = initialEndpoint;
    }

    @Override
    public HttpUrl getEndpoint() {
        return endpoint;
    }

    @Override
    public DebugHttpWrapper setEndpoint(HttpUrl endpoint) {
        this.endpoint = endpoint;
        return this;
    }
}
//@formatter:on
