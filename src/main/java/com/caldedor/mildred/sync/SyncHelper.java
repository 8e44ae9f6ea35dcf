/*
 * Requests syncs from the Android sync framework for the HpyUriProvider.CONTENT_AUTHORITY
 * authority and then tells the single registered listener. The request is asynchronous, so the
 * listener runs right after the request, not after the sync ends.
 */
package com.caldedor.mildred.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.os.Bundle;

import com.caldedor.mildred.provider.HpyUriProvider;

public class SyncHelper {
  public interface SyncListener {
    void onSync(Account account);
  }

  /**
   * A single static slot: each call replaces the previous listener, and null turns the
   * notification off.
   */
  public static void setSyncListener(SyncListener listener) {
    sListener = listener;
  }

  /**
   * Marks the request manual and expedited, and passes pullUrl under the key "pull_url".
   */
  public static void forceSync(Account account, String pullUrl) {
    Bundle settingsBundle = new Bundle();
    settingsBundle.putString("pull_url", pullUrl);
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    ContentResolver.requestSync(account, HpyUriProvider.CONTENT_AUTHORITY, settingsBundle);
    if (sListener != null) {
      sListener.onSync(account);
    }

  }

  /**
   * The caller's bundle is passed through unchanged, so any manual or expedited flags must already
   * be in it.
   */
  public static void forceSync(Account account, Bundle settingsBundle) {
    ContentResolver.requestSync(account, HpyUriProvider.CONTENT_AUTHORITY, settingsBundle);
    if (sListener != null) {
      sListener.onSync(account);
    }

  }

  /**
   * Sets "upload" and asks the framework to skip backoff and expedite, but does not mark the
   * request manual.
   */
  public static void requestLocalSync(Account account) {
    Bundle settingsBundle = new Bundle();
    settingsBundle.putBoolean("upload", true);
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_IGNORE_BACKOFF, true);
    settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
    ContentResolver.requestSync(account, HpyUriProvider.CONTENT_AUTHORITY, settingsBundle);
    if (sListener != null) {
      sListener.onSync(account);
    }

  }

  private static SyncListener sListener;

}
