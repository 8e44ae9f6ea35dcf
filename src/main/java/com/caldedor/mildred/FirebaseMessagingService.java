/*
 * Turns each incoming Firebase message into a high-priority notification. On Android O and later
 * it first (re)creates the notification channel. If the message carries data, it attaches a
 * one-shot intent that opens StartActivity with the folderId and type extras.
 */
package com.caldedor.mildred;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.caldedor.mildred.ui.StartActivity;

import java.util.concurrent.atomic.AtomicInteger;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {
  /**
   * User-visible channel name. The channel id comes from the notifications_channel string resource
   * instead.
   */
  public static final String INSPECTION_NOTIFICATION_CHANNEL = "Inspector Notifications";

  /**
   * Static and shared by every instance of the service; the first getID() returns 1.
   */
  private static final AtomicInteger notificationIdCounter = new AtomicInteger(0);

  /**
   * Called twice for a data message: first for the PendingIntent request code, then for the
   * notification id. The first such message therefore uses 1 and 2.
   */
  public static int getID() {
    return notificationIdCounter.incrementAndGet();
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
      NotificationChannel notificationChannel = new NotificationChannel(
          getResources().getString(R.string.notifications_channel),
          INSPECTION_NOTIFICATION_CHANNEL,
          importance);
      // Delay 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
      long pattern[] = {0, 1000, 500, 1000};
      notificationChannel.setVibrationPattern(pattern);
      notificationChannel.enableVibration(true);
      notificationManager.createNotificationChannel(notificationChannel);
    }

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getResources().getString(R.string.notifications_channel));
    // Null when the message has no notification part; title and text are then null.
    RemoteMessage.Notification messageNotification = remoteMessage.getNotification();
    notificationBuilder
        .setAutoCancel(true)
        .setWhen(System.currentTimeMillis())
        .setContentTitle(messageNotification != null ? (CharSequence) messageNotification.a() : null)
        .setContentText(messageNotification != null ? messageNotification.b() : null)
        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageNotification != null ? messageNotification.b() : null))
        .setSmallIcon(R.mipmap.ic_stat_hpy)
        .setColor(getResources().getColor(R.color.themeCoreDark, null))
        .setPriority(Notification.PRIORITY_HIGH)
        .setVisibility(Notification.VISIBILITY_PUBLIC);

    if (remoteMessage.getData().size() > 0) {
      Intent intent = new Intent(this, StartActivity.class);
      intent.putExtra("folderId", remoteMessage.getData().get("folderId"));
      intent.putExtra("type", remoteMessage.getData().get("type"));
      // A distinct request code keeps this PendingIntent from matching earlier ones, and
      // FLAG_ONE_SHOT lets it fire only once.
      PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), getID(), intent, PendingIntent.FLAG_ONE_SHOT);
      notificationBuilder.setContentIntent(pendingIntent);
    }

    Notification notification = notificationBuilder.build();

    // A new id per message makes each one a separate notification rather than replacing the
    // previous one.
    notificationManager.notify(getID(), notification);
  }
}
