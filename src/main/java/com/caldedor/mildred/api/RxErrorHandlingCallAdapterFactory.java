/*
 * Retrofit call adapter factory that asks a standard RxJava2CallAdapterFactory for the adapter of
 * each return type and wraps it in RxCallAdapterWrapper, so that reactive calls fail with
 * RetrofitException.
 */
package com.caldedor.mildred.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

  private final RxJava2CallAdapterFactory original;

  /**
   * The constructor is private, so instances come only from create().
   */
  private RxErrorHandlingCallAdapterFactory() {
    original = RxJava2CallAdapterFactory.create();
  }

  public static CallAdapter.Factory create() {
    return new RxErrorHandlingCallAdapterFactory();
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    return new RxCallAdapterWrapper(this, retrofit, original.get(returnType, annotations, retrofit));
  }

}
