package com.caldedor.mildred.rn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.facebook.react.ReactNativeHost;

/**
 * React Native's dev menu and red box draw over other apps, so with developer support on (from
 * Android M) they need the overlay permission.
 */
final class ReactNativeUtil {
  /**
   * Must not collide with any other request code the activity handles in onActivityResult.
   */
  static final int OVERLAY_PERMISSION_REQUEST_CODE = 1111;

  private ReactNativeUtil() {
  }

  /**
   * Returns whether the overlay may be drawn; if not, it sends the user to the system screen that
   * grants it, whose result comes back to the activity under OVERLAY_PERMISSION_REQUEST_CODE.
   */
  static boolean checkForOverlayPermission(ReactNativeHost host, Activity activity) {
    // Without developer support, or before Android M, no grant is needed.
    if (!host.getUseDeveloperSupport() || canDrawOverlays(activity)) {
      return true;
    }
    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
        Uri.parse("package:" + activity.getPackageName()));
    // The caller then waits for onActivityResult and checks it with
    // checkActivityResultForOverlayPermission.
    activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQUEST_CODE);
    return false;
  }

  /** Returns whether this is the overlay request's result and the permission is now granted. */
  static boolean checkActivityResultForOverlayPermission(int requestCode, Context context) {
    // The user can come back without granting, so the permission is checked again.
    return requestCode == OVERLAY_PERMISSION_REQUEST_CODE && canDrawOverlays(context);
  }

  private static boolean canDrawOverlays(Context context) {
    // Settings.canDrawOverlays exists only from API 23, and below that overlays need no grant, so
    // the version test runs first.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
  }
}
