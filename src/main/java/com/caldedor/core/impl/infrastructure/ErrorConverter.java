/*
 * Replaces failed Retrofit calls with an error built from the server's HTTP error body. The
 * constructor gets a body converter for NetworkException from Retrofit. convertError and
 * convertErrorCompletable each return a function for onErrorResumeNext. That function finds the
 * HTTP response through httpResponse, converts its error body and re-emits the result as the
 * stream's error. If there is no HTTP response, or conversion throws, the original throwable is
 * re-emitted unchanged, so a failing stream always stays failed.
 */
package com.caldedor.core.impl.infrastructure;

import com.caldedor.core.impl.infrastructure.exception.NetworkException;
import com.caldedor.mildred.api.RetrofitException;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

public class ErrorConverter {

    /**
     * Created once per instance and shared by both error functions; the value it produces is
     * emitted as the stream's error.
     */
    final Converter<ResponseBody, Error> mErrorConverter;

    public ErrorConverter(Retrofit retrofit) {
        // An empty annotation array means no per-call annotations affect which registered
        // converter Retrofit picks for NetworkException.
        mErrorConverter = retrofit.responseBodyConverter(NetworkException.class, new Annotation[0]);
    }

    /**
     * Transforms http and network error into custom exception object
     */
    public <T> Function<Throwable, Observable<? extends T>> convertError() {
        return throwable -> {
            Observable<T> observable;
            retrofit2.Response<?> response = httpResponse(throwable);
            if (response != null) {
                try {
                    // Only an HTTP failure reaches this line; its error body is parsed into the
                    // error the subscriber receives in place of the raw HTTP exception.
                    observable = Observable.error(mErrorConverter.convert(response.errorBody()));
                } catch (Exception ex) {
                    observable = Observable.error(throwable);
                }
            } else {
                // Failures without an HTTP response, such as connection errors, pass through
                // exactly as thrown.
                observable = Observable.error(throwable);
            }
            return observable;
        };

    }

    /**
     * Transforms http and network error into custom exception object for completable method
     */
    public <T> Function<Throwable, Completable> convertErrorCompletable() {
        // Same logic as convertError, but it returns a Completable error for calls that return no
        // value.
        return throwable -> {
            Completable completable;
            retrofit2.Response<?> response = httpResponse(throwable);
            if (response != null) {
                try {
                    completable = Completable.error(mErrorConverter.convert(response.errorBody()));
                } catch (Exception ex) {
                    completable = Completable.error(throwable);
                }
            } else {
                completable = Completable.error(throwable);
            }
            return completable;
        };
    }

    /**
     * The response of a failed HTTP call. The app's Retrofit (RxErrorHandlingCallAdapterFactory)
     * hands HttpException on wrapped in its RetrofitException, which keeps the response.
     */
    private static retrofit2.Response<?> httpResponse(Throwable throwable) {
        // A bare HttpException carries its response directly; a wrapped RetrofitException is
        // checked next, and any other throwable gives null.
        if (throwable instanceof HttpException) {
            return ((HttpException) throwable).response();
        }
        return throwable instanceof RetrofitException ? ((RetrofitException) throwable).getResponse() : null;
    }
}
