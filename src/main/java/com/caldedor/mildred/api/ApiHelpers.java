/*
 * Classifies an OkHttp base URL as dev, staging, production or custom by comparing its string form
 * with the URL constants in ApiModule. isCustom is true only when none of the other three checks
 * match.
 */
package com.caldedor.mildred.api;

import okhttp3.HttpUrl;

public class ApiHelpers {

    public static boolean isCustom(HttpUrl baseUrl) {
        return !isDev(baseUrl) && !isStaging(baseUrl) && !isProd(baseUrl);
    }

    /**
     * Matching is exact string equality on HttpUrl.toString(), so the constants' trailing slash
     * matters, and a URL with a path below the root never matches.
     */
    public static boolean isDev(HttpUrl baseUrl) {
        return baseUrl.toString().equals(ApiModule.DEV_API_URL) || baseUrl.toString().equals(ApiModule.DEV_MANAGE_URL);
    }

    public static boolean isStaging(HttpUrl baseUrl) {
        return baseUrl.toString().equals(ApiModule.STAGING_API_URL) || baseUrl.toString().equals(ApiModule.STAGING_MANAGE_URL) || baseUrl.toString()
                                                                                                                                          .equals(ApiModule.STAGING_OPTIGO_URL);
    }

    public static boolean isProd(HttpUrl baseUrl) {
        return baseUrl.toString().equals(ApiModule.PRODUCTION_API_URL) || baseUrl.toString().equals(ApiModule.PRODUCTION_MANAGE_URL) || baseUrl.toString()
                                                                                                                                                .equals(ApiModule.PRODUCTION_OPTIGO_URL);
    }
}
