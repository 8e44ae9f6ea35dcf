/*
 * Android service that creates one HIAccountAuthenticator in onCreate and hands out its binder for
 * every bind request.
 */
package com.caldedor.mildred.auth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service providing the HIAuthenticator as the IBinder
 */
public class HIAuthenticatorService extends Service {

  private HIAccountAuthenticator mAuthenticator;

  @Override
  public void onCreate() {
    mAuthenticator = new HIAccountAuthenticator(this);
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Relies on onCreate having run first, which the service lifecycle guarantees before any
    // onBind.
    return mAuthenticator.getIBinder();
  }
}
