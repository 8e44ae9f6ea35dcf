/*
 * Stand-in for Firebase's messaging service: the served builds are AndroidX ones and the push
 * server cannot be had. A message handed to onMessageReceived is shown by the app's subclass.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
