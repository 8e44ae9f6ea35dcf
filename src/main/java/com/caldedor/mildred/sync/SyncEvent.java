/*
 * Immutable record of one sync step for a given class: started, finished or failed, with optional
 * extras and an error. It can only be built through the three static factories, which fix the type
 * to match.
 */
package com.caldedor.mildred.sync;

import android.os.Bundle;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SyncEvent {
  public static final String KEY_FOLDER_ID = "folder_id";
  public static final String KEY_INSPECTION_ID = "inspection_id";
  public static final String KEY_REPORT_ID = "report_id";
  public static final String KEY_ASSET_ID = "asset_id";
  public static final String KEY_TEMPLATE_ID = "template_id";

  /**
   * These three ints are the only values the factories pass; SyncEventType lists them for lint
   * checks.
   */
  public static final int SYNC_STARTED = 0;
  public static final int SYNC_FINISHED = 1;
  public static final int SYNC_ERROR = 2;

  /**
   * Private so that type and error stay consistent: only error() stores a non-null Throwable.
   */
  private SyncEvent(Class<?> clazz, @SyncEventType int type, Bundle extras, Throwable error) {
    mClazz = clazz;
    mType = type;
    mExtras = extras;
    mError = error;
  }

  public static SyncEvent error(Class<?> clazz, Bundle extras, Throwable error) {
    return new SyncEvent(clazz, SYNC_ERROR, extras, error);
  }

  public static SyncEvent finish(Class<?> clazz, Bundle extras) {
    return new SyncEvent(clazz, SYNC_FINISHED, extras, null);
  }

  public static SyncEvent start(Class<?> clazz, Bundle extras) {
    return new SyncEvent(clazz, SYNC_STARTED, extras, null);
  }

  /**
   * Source retention means the annotation is gone after compilation; it lets lint flag other ints
   * but nothing stops them at run time.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({SYNC_ERROR, SYNC_FINISHED, SYNC_STARTED})
  public @interface SyncEventType {
  }

  private static String getTypeString(@SyncEventType int type) {
    switch (type) {
      case SYNC_ERROR:
        return "ERROR";
      case SYNC_FINISHED:
        return "FINISHED";
      case SYNC_STARTED:
        return "STARTED";
      // Reached only for an int outside 0..2, which the factories never produce.
      default:
        return "INVALID";
    }
  }


  private int mType;
  private Class<?> mClazz;
  private Bundle mExtras;
  private Throwable mError;

  /**
   * A missing bundle becomes a fresh empty one on each call, so callers need no null check, but
   * anything they put into it is not kept.
   */
  public Bundle getExtras() {
    return mExtras != null ? mExtras : new Bundle();
  }

  public Class<?> getClazz() {
    return mClazz;
  }

  public int getType() {
    return mType;
  }

  public Throwable getError() {
    return mError;
  }

  @Override
  public String toString() {
    // mError is left out, so an error event prints like the others apart from the type.
    return "SyncEvent{" +
            "mClazz=" + mClazz +
            ", mType=" + getTypeString(mType) +
            ", mExtras=" + mExtras +
            '}';
  }
}
