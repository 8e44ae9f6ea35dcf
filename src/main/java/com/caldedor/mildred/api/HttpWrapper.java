/*
 * Getter and chainable setter for the base URL that Retrofit is built with.
 */
package com.caldedor.mildred.api;

import okhttp3.HttpUrl;

//@formatter:off
public interface HttpWrapper {

    HttpUrl getEndpoint();

    HttpWrapper setEndpoint(HttpUrl endpoint);
}
//@formatter:on
