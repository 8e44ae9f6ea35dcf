package com.caldedor.mildred.api;

import java.io.IOException;

import retrofit2.Retrofit;

/**
 * Unchecked wrapper for failed Retrofit calls. The kind tells which of url, response and retrofit
 * are set.
 */
public class RetrofitException extends RuntimeException {

  private final Kind kind;
  private final String url;
  private final retrofit2.Response response;
  private final Retrofit retrofit;

     /**
      * Package-private: instances come from the static factories, which fix the kind for each
      * case.
      */
     RetrofitException(String message, String url, retrofit2.Response response, Kind kind, Throwable exception, Retrofit retrofit) {
    super(message, exception);
    this.url = url;
    this.response = response;
    this.kind = kind;
    this.retrofit = retrofit;
  }

  /**
   * The message is the status code and reason, e.g. 404 with "Not Found" gives "404 Not Found". No
   * cause is attached.
   */
  public static RetrofitException httpError(String url, retrofit2.Response response, Retrofit retrofit) {
    String message = response.code() + " " + response.message();
    return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
  }

  /** Wraps {@link IOException} with {@link RetrofitException}. */
  public static RetrofitException networkError(IOException exception) {
    // Only the message and cause are set; url, response and retrofit stay null.
    return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
  }

  /** Wraps unknown error with {@link RetrofitException}. */
  public static RetrofitException unexpectedError(Throwable exception) {
    return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
  }

  public static RetrofitException unexpectedError(String message, retrofit2.Response response, Retrofit retrofit) {
    String newMessage = message;
    return new RetrofitException(newMessage, null, null, Kind.UNEXPECTED, null, retrofit);
  }

  /** The request URL which produced the error. */
  public String getUrl() {
    return url;
  }

  /**
   * Null unless the exception was made by httpError.
   */
  public retrofit2.Response getResponse() {
    return response;
  }

  /** The event kind which triggered this error. */
  public Kind getKind() {
    return kind;
  }

  /** The Retrofit this request was executed on */
  public Retrofit getRetrofit() {
    return retrofit;
  }

  /** Identifies the event kind which triggered a {@link RetrofitException}. */
  public enum Kind {
    /** An {@link IOException} occurred while communicating to the server. */
    NETWORK,
    /** A non-2xx HTTP status code was received from the server. */
    HTTP,
    /** An internal error occurred while attempting to execute a request. */
    UNEXPECTED
  }

}
