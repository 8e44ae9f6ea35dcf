/*
 * Strips a view of clicking, focus and its description and marks it not important for
 * accessibility, so screen readers pass over it.
 */
package com.caldedor.mildred.util;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class UIUtils {

    /**
     * Hides a decorative view from accessibility services.
     */
    public static void setAccessibilityIgnore(View view) {
        view.setClickable(false);
        view.setFocusable(false);
        view.setContentDescription("");
        ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
