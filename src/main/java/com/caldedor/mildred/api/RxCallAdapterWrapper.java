/*
 * Decorates an RxJava 2 Retrofit call adapter so that errors from the Single, Observable or
 * Completable it produces reach subscribers as RetrofitException. adapt lets the wrapped adapter
 * build the reactive type, then replaces its error with one classified by asRetrofitException. Any
 * other returned type passes through unchanged. The Retrofit instance is stored so that HTTP
 * errors can carry it.
 */
package com.caldedor.mildred.api;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;

 class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
  private final RxErrorHandlingCallAdapterFactory factory;
  private final Retrofit retrofit;
  private final CallAdapter<R, Object> wrapped;

  RxCallAdapterWrapper(RxErrorHandlingCallAdapterFactory factory,
      Retrofit rxAdapter,
      CallAdapter<R, Object> wrapped) {
    this.factory = factory;
    this.retrofit = rxAdapter;
    this.wrapped = wrapped;
  }

  @Override public Type responseType() {
    return wrapped.responseType();
  }

  @SuppressWarnings("unchecked")
  @Override public Object adapt(Call<R> call) {
    // Reactive types such as Flowable or Maybe match none of the branches below and keep their
    // original errors.
    Object o = wrapped.adapt(call);
    if (o instanceof Single) { // Single
      // For HTTP failures the replacement error does not keep the HttpException as its cause.
      o = ((Single) o).onErrorResumeNext(new Function<Throwable, SingleSource>() {
        @Override public SingleSource apply(Throwable throwable) {
          return Single.error(asRetrofitException(throwable));
        }
      });
    } else if (o instanceof Observable) { // Observable
      o = ((Observable) o).onErrorResumeNext(new Function<Throwable, ObservableSource>() {
        @Override public ObservableSource apply(Throwable throwable) {
          return Observable.error(asRetrofitException(throwable));
        }
      });
    } else if(o instanceof Completable) {
      o = ((Completable) o).onErrorResumeNext(new Function<Throwable, CompletableSource>() {
        @Override
        public CompletableSource apply(Throwable throwable) {
          return Completable.error(asRetrofitException(throwable));
        }
      });
    }
    return o;
  }

  /**
   * Classifies a failure. An HttpException with status 300 or above becomes Kind.HTTP, and one
   * with a lower status becomes UNEXPECTED. An IOException becomes NETWORK, and anything else
   * becomes UNEXPECTED wrapping the throwable. For example, a 404 response gives Kind.HTTP with a
   * message starting "404 ".
   */
  final RetrofitException asRetrofitException(Throwable throwable) {
    RetrofitException retrofitException;
    // We had an http error
    if (throwable instanceof HttpException) {
      HttpException httpException = (HttpException) throwable;
      retrofit2.Response response = httpException.response();
      String localizedMessage = throwable.getLocalizedMessage();

     retrofitException = (response.code() >= 300)
        ? retrofitException = RetrofitException.httpError(localizedMessage, response, retrofit)
        : RetrofitException.unexpectedError(localizedMessage, response, retrofit);
    }
    // A network error happened
    else if (throwable instanceof IOException) {
      retrofitException =  RetrofitException.networkError((IOException) throwable);
    } else {
      // We don't know what happened. We need to simply convert to an unknown error
      retrofitException = RetrofitException.unexpectedError(throwable);
    }

    return retrofitException;
  }
}
