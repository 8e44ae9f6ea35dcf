/*
 * Holds a mutable HttpUrl endpoint. setEndpoint replaces it and returns this same wrapper so calls
 * can be chained.
 */
package com.caldedor.mildred.api;

import okhttp3.HttpUrl;

public class ReleaseHttpWrapper implements HttpWrapper {
  private HttpUrl endpoint;

  public ReleaseHttpWrapper(HttpUrl endpoint) {
    this.endpoint = endpoint;
  }

  @Override
  public HttpUrl getEndpoint() {
    return endpoint;
  }

  @Override
  public HttpWrapper setEndpoint(HttpUrl endpoint) {
    this.endpoint = endpoint;
    return this;
  }
}
