/*
 * Builds the networking pieces that the app's dependency modules assemble: an OkHttp client
 * builder with timeouts, a disk cache and three interceptors, a Retrofit builder on a given
 * client, a Picasso builder that downloads through that same client, and two more interceptors for
 * modules to add. createOkHttpClientBuilder returns a builder rather than a client, so callers can
 * append interceptors and a cookie jar before build(). A request passes the interceptors in the
 * order they were added. First its User-Agent is replaced, then network status is logged, and only
 * then is the call made and any error response reported.
 */
package com.caldedor.mildred.api;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.MetaData;
import com.bugsnag.android.Severity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.caldedor.core.impl.infrastructure.GsonHelper;
import com.caldedor.mildred.util.NetworkUtils;
import com.caldedor.mildred.util.StringUtils;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.net.URLDecoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

public class ApiModule {

    /**
     * Size of the fixed thread pool that each Retrofit builder gets for delivering callbacks.
     */
    private static final int CONCURRENT_API_THREADS = 6;
    private static final int CONNECT_TIMEOUT_IN_SECONDS = 30;
    private static final int READ_TIMEOUT_IN_SECONDS = 30;
    private static final int WRITE_TIMEOUT_IN_SECONDS = 30;
    /**
     * Upper bound in bytes of the on-disk HTTP cache: 50 * 1024 * 1024 = 52,428,800.
     */
    private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024; // 50 MiB

    /**
     * Base URLs that ApiHelpers compares against to classify an endpoint. Each ends in a slash,
     * which that exact string comparison depends on.
     */
    public static final String PRODUCTION_API_URL = "https://api.company.example/";
    public static final String PRODUCTION_MANAGE_URL = "https://manage.company.example/";
    public static final String PRODUCTION_OPTIGO_URL = "https://manage.partner.example/";
    public static final String DEV_API_URL = "https://api.dev.company.example/";
    public static final String DEV_MANAGE_URL = "https://manage.dev.company.example/";
    public static final String STAGING_API_URL = "https://api.staging.company.example/";
    public static final String STAGING_MANAGE_URL = "https://manage.staging.company.example/";
    public static final String STAGING_OPTIGO_URL = "https://manage.staging.partner.example/";

    /**
     * Values of the JSON "code" field that mark an error as a user or account condition rather
     * than a fault. Such responses are logged but not sent to Bugsnag.
     */
    private static final String USER_NOT_IN_BUSINESS = "user_not_member_of_any_business";
    private static final String ACCOUNT_SUSPENDED = "activity_disabled";

    /**
     * Plain Gson used only to parse error bodies into a JsonObject. It is separate from the remote
     * Gson given to Retrofit.
     */
    private static final Gson gson = new Gson();
    private static final String[] ignorableErrors = {USER_NOT_IN_BUSINESS, ACCOUNT_SUSPENDED};

    /**
     * Returns an unbuilt Retrofit builder so that callers can finish it. Every call creates a new
     * pool of six threads to use as the callback executor. JSON is converted with GsonHelper's
     * remote Gson, and call adaptation goes through RxErrorHandlingCallAdapterFactory.
     */
    static Retrofit.Builder getRetrofitBuilder(HttpUrl baseUrl, OkHttpClient client) {

        // Each Retrofit builder gets its own executor
        ExecutorService executor = Executors.newFixedThreadPool(CONCURRENT_API_THREADS);

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(executor)
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getRemoteGson()))
                .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
                .client(client);
    }

    @SuppressLint("MissingPermission")
    static OkHttpClient.Builder createOkHttpClientBuilder(final Application application) {
        // Responses are cached in an "http" folder inside the app cache directory, capped at
        // DISK_CACHE_SIZE.
        File cacheDir = new File(application.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, DISK_CACHE_SIZE);

        // Each 30-second timeout is converted to milliseconds, so OkHttp receives 30000 ms for
        // connect, read and write.
        return new OkHttpClient.Builder()
                .connectTimeout(TimeUnit.MILLISECONDS.convert(CONNECT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS), TimeUnit.MILLISECONDS)
                .readTimeout(TimeUnit.MILLISECONDS.convert(READ_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS), TimeUnit.MILLISECONDS)
                .writeTimeout(TimeUnit.MILLISECONDS.convert(WRITE_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS), TimeUnit.MILLISECONDS)
                .addInterceptor((chain -> {
                    // Any User-Agent already on the request is removed before the app's own is
                    // added, so the request never carries two User-Agent headers.
                    final Request originalRequest = chain.request();
                    final Request requestWithUserAgent = originalRequest.newBuilder()
                                                                        .removeHeader("User-Agent")
                                                                        .addHeader("User-Agent",
                                                                                "Inspector/2.11.5 (" + getUserAgentDeviceString(application) + ")")
                                                                        .build();
                    return chain.proceed(requestWithUserAgent);
                }))
                .cache(cache)
                .addInterceptor((chain -> { // Log network status
                    // Logs connectivity before each request is sent. The request itself is passed
                    // on unchanged.
                    NetworkUtils.logNetworkStatus(application.getApplicationContext());
                    return chain.proceed(chain.request());
                }))
                .addInterceptor((chain -> { // Log error responses to Bugsnag

                    // The call is made first, so every later step sees the final response,
                    // including any change made by interceptors added after this one.
                    Response response = chain.proceed(chain.request());
                    // URLs of PUT requests are logged, decoded as UTF-8, whatever the outcome.
                    if (chain.request().method().equals("PUT")) {
                        Timber.i("Request URL: " + URLDecoder.decode(chain.request().url().toString(), "UTF-8"));
                    }
                    if (response.code() >= 400) {
                        // 502 and 503 only get the single log line further below and are never
                        // reported.
                        if (response.code() != 503 && response.code() != 502) {
                            final MetaData metaData = new MetaData();

                            Timber.e("Request: " + chain.request().toString());
                            metaData.addToTab("Network", "Request", chain.request().toString());
                            Timber.e("Response Headers: " + response.headers().toString());
                            metaData.addToTab("Network", "Response Headers", response.headers().toString());
                            Timber.e("Request Headers: " + chain.request().headers().names().toString());
                            metaData.addToTab("Network", "Request Headers", chain.request().headers().names().toString());
                            // Starts as reportable; the body checks below can clear it.
                            boolean postError = true;
                            if (response.body() != null) {
                                // peekBody copies the body without consuming it, so the caller can
                                // still read the response. Long.MAX_VALUE removes the size limit
                                // on the copy.
                                String responseBody = response.peekBody(Long.MAX_VALUE).string();
                                Timber.e("Response Body: " + responseBody);
                                metaData.addToTab("Network", "Response Body", responseBody);
                                try {
                                    // The header must equal application/json exactly. A value with
                                    // parameters, such as a charset, skips this check, and the
                                    // error stays reportable.
                                    if (response.header("content-type", "").equals("application/json")) {
                                        // Example: a 403 whose body is
                                        // {"code":"activity_disabled"} matches an ignorable value
                                        // and is not reported. A body of {"code":"server_failure"}
                                        // is still reported.
                                        JsonObject data = gson.fromJson(responseBody, JsonObject.class);
                                        for (String ignorableError : ignorableErrors) {
                                            // A missing body or a "code" that is absent or not a
                                            // primitive never matches.
                                            if (data != null && data.has("code") && data.get("code").isJsonPrimitive()
                                                    && data.get("code").getAsString().equals(ignorableError)) {
                                                postError = false;   // Do not post to Bugsnag if it is a user error
                                                break;
                                            }
                                        }
                                    }
                                } catch (JsonSyntaxException e) {
                                    // A body labelled as JSON that fails to parse is logged here
                                    // and is not reported.
                                    Timber.e("Error converting response body to JsonObject: %s",
                                            e.getLocalizedMessage());
                                    postError = false;
                                }
                            }

                            // Only the length of the request body is recorded, never its content.
                            // OkHttp gives -1 when the length is unknown.
                            if (chain.request() != null && chain.request().body() != null) {
                                final String requestBody = "<" + chain.request().body().contentLength() + " bytes omitted>";
                                metaData.addToTab("Network", "Request Body", requestBody);
                                Timber.e("Request Body: " + requestBody);
                            }

                            if (postError) {
                                // Reports with the decoded URL as the message and the current
                                // thread's stack, at error severity, with the Network tab
                                // collected above.
                                Bugsnag.notify("Failed Request", URLDecoder.decode(chain.request().url().toString(), "UTF-8"), null,
                                        Thread.currentThread().getStackTrace(), Severity.ERROR, metaData);
                            }
                        } else {
                            // A 502 or 503 is logged with only the request, the status code and
                            // the message.
                            Timber.e(String.format("Failed to sync %s due to server error %s %s ", chain.request().toString(),
                                    response.code(),
                                    response.message()));
                        }
                    }
                    // The response is returned in every case, so reporting never changes what the
                    // caller receives.
                    return response;
                }));
    }

    /**
     * Builds the device part of the User-Agent. Manufacturer and model each have backslashes
     * replaced by hyphens and pass through StringUtils.truncateAt with 20. Then come the density
     * in dpi and as a bucket name, and then the SDK level. Example: a 480 dpi device on SDK 28
     * yields Maker/Model; 480Dpi/xxhdpi; Android/28.
     */
    static String getUserAgentDeviceString(Application application) {
        final DisplayMetrics dm = application.getResources().getDisplayMetrics();
        final String dpiScale = getDensityString(dm);
        String deviceString = StringUtils.truncateAt(Build.MANUFACTURER.replace('\\', '-'), 20) + "/";
        deviceString = deviceString + StringUtils.truncateAt(Build.MODEL.replace('\\', '-'), 20) + "; ";
        deviceString = deviceString + String.valueOf(dm.densityDpi) + "Dpi/" + dpiScale + "; ";
        deviceString = deviceString + "Android/" + String.valueOf(Build.VERSION.SDK_INT);
        return deviceString;
    }

    static private String getDensityString(DisplayMetrics displayMetrics) {
        // Only the exact standard density constants map to bucket names; an in-between density
        // such as 420 dpi falls through to unknown.
        switch (displayMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                return "ldpi";
            case DisplayMetrics.DENSITY_MEDIUM:
                return "mdpi";
            case DisplayMetrics.DENSITY_TV:
                return "tvdpi";
            case DisplayMetrics.DENSITY_HIGH:
                return "hdpi";
            case DisplayMetrics.DENSITY_XHIGH:
                return "xhdpi";
            case DisplayMetrics.DENSITY_XXHIGH:
                return "xxhdpi";
            case DisplayMetrics.DENSITY_XXXHIGH:
                return "xxxhdpi";
            default:
                return "unknown";
        }
    }

    /**
     * Image loads go through the given OkHttp client, so they share its cache, timeouts and
     * interceptors. Failed loads are only logged at debug level.
     */
    static Picasso.Builder getPicassoBuilder(Application application, OkHttpClient client) {
        //@formatter:off
        return new Picasso.Builder(application)
                .downloader(new OkHttp3Downloader(client))
                .listener((picasso, uri, e) -> Timber.d(e, "Failed to load image: %s", uri));
        //@formatter:on
    }

    static HttpLoggingInterceptor getInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level NONE means this interceptor logs nothing, even once it is added to a client.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * Returns a new instance on each call.
     */
    static HostSelectionInterceptor getHostInterceptor() {
        return new HostSelectionInterceptor();
    }
}
