/*
 * Wires the release networking graph. A stored endpoint preference becomes an HttpWrapper. Its URL
 * and the shared OkHttp client build Retrofit, which yields the NetworkService and the
 * ErrorConverter that NetworkImpl combines. Picasso uses the same client. The client comes from
 * ApiModule's builder with the host selection and logging interceptors appended, so they run after
 * the User-Agent, status and error-reporting interceptors. A React cookie jar is set on it as
 * well.
 */
package com.caldedor.mildred.api;

import android.app.Application;
import android.content.SharedPreferences;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.react.modules.network.ReactCookieJarContainer;
import com.caldedor.core.impl.infrastructure.ErrorConverter;
import com.caldedor.core.impl.infrastructure.NetworkImpl;
import com.caldedor.core.impl.infrastructure.NetworkService;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.prefs.StringPreference;
import com.squareup.picasso.Picasso;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ReleaseApiModule extends ApiModule {

    //@formatter:off

    Retrofit provideRestAdapter(HttpWrapper httpWrapper, OkHttpClient client) {
        // The endpoint is read once here, so a later setEndpoint on the wrapper does not change a
        // Retrofit that is already built.
        return ApiModule.getRetrofitBuilder(httpWrapper.getEndpoint(), client)
                .build();
    }

    HttpWrapper provideEndpoint(@ApiEndpoint StringPreference apiEndpoint) {
        // HttpUrl.parse returns null for a string that is not a valid http or https URL, so the
        // stored preference must hold one.
        return new ReleaseHttpWrapper(HttpUrl.parse(apiEndpoint.get()));
    }

    @ApiEndpoint
    StringPreference provideEndpointPreference(SharedPreferences prefs) {
        // Read from the key release_endpoint, falling back to the production API URL when nothing
        // is stored.
        return new StringPreference(prefs, "release_endpoint", PRODUCTION_API_URL);
    }

    NetworkService provideNetworkService(Retrofit retrofit) {
        return retrofit.create(NetworkService.class);
    }

    Network provideNetwork(NetworkService networkService, ErrorConverter errorConverter) {
        return new NetworkImpl(networkService, errorConverter);
    }

    ErrorConverter provideErrorConverter(Retrofit retrofit) {
        return new ErrorConverter(retrofit);
    }

    Picasso providePicasso(Application application, OkHttpClient client) {
        return ApiModule.getPicassoBuilder(application, client)
                .build();
    }

    OkHttpClient provideOkHttpClient(final Application application, final HttpLoggingInterceptor httpLoggingInterceptor, final HostSelectionInterceptor changeURLInterceptor) {
        // Passes a lambda that builds the client to OkHttpClientProvider.a, then returns whatever
        // the no-argument a() gives back.
        OkHttpClientProvider.a(() -> {
            return ApiModule.createOkHttpClientBuilder(application)
                    .addInterceptor(changeURLInterceptor)
                    .addInterceptor(httpLoggingInterceptor)
                    .cookieJar(new ReactCookieJarContainer())
                    .build();
        });
        return OkHttpClientProvider.a();
    }

    HttpLoggingInterceptor provideHttpLoggingInterceptor(){
        return ApiModule.getInterceptor();
    }

    HostSelectionInterceptor provideChangeURLInterceptor(){
        return ApiModule.getHostInterceptor();
    }
    //@formatter:on
}
