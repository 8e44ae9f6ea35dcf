package com.caldedor.mildred;

import com.google.firebase.iid.FirebaseInstanceId;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.prefs.AuthToken;

import io.reactivex.Observable;

import timber.log.Timber;

/**
 * Fields are filled by FirebaseInstanceIdService_MembersInjector when the service is created.
 * Without a signed-in account the token is null, and a token refresh registers nothing.
 */
public class FirebaseInstanceIdService extends com.google.firebase.iid.FirebaseInstanceIdService {
  Network mNetwork;
  @AuthToken String mAuthToken;

  @Override
  public void onCreate() {
    super.onCreate();
    HIApplication.getInjector().inject(this);
  }

  @Override
  public void onTokenRefresh() {
    // Get updated InstanceID token.

    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    Timber.d("Refreshed token: " + refreshedToken);

    // If you want to send messages to this application instance or
    // manage this apps subscriptions on the server side, send the
    // Instance ID token to your app server.
    // only register if we're logged in
    if ((mNetwork != null) && (mAuthToken != null) && (refreshedToken != null)) {
      try {
        mNetwork.registerDeviceToken(mAuthToken, refreshedToken).blockingAwait();
      } catch (RuntimeException e) {
        Timber.e(e, "Failed to register device token");
      }
    }
  }

  /**
   * Nothing runs until subscription. A null token makes the Observable fail with
   * NullPointerException, because RxJava 2 rejects null values.
   */
  public static Observable<String> getFirebaseToken() {
    return Observable.fromCallable(
        () -> {
          return FirebaseInstanceId.getInstance().getToken();
        });
  }
}
