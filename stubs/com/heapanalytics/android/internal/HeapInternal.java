/*
 * Stand-in for the bundled analytics kit's capture hooks (HeapInternal), which its build plugin
 * writes into the app's code: its service is not rebuilt here; nothing is sent anywhere.
 * Written from the app's callers.
 */
package com.heapanalytics.android.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

public final class HeapInternal {

    private HeapInternal() {
    }

    /**
     * Empty here; the kit records the click.
     */
    public static void capture_android_view_View_OnClickListener_onClick(View view) {
    }

    public static void capture_android_content_DialogInterface_OnClickListener_onClick(DialogInterface dialog, int which) {
    }

    public static void capture_android_app_Activity_onOptionsItemSelected(Activity activity, MenuItem item) {
    }

    /** Stands where the app called textView.setText(text), so it sets the text itself. */
    public static void suppress_android_widget_TextView_setText(TextView textView, CharSequence text) {
        textView.setText(text);
    }

    /** Stands where the app called textView.setText(resId), so it sets the text itself. */
    public static void suppress_android_widget_TextView_setText(TextView textView, int resId) {
        textView.setText(resId);
    }
}
