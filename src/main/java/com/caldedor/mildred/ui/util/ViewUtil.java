package com.caldedor.mildred.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Sizing helpers for dialogs: on tablets dialogs float at a part of the screen, on phones they fill
 * it.
 */
public final class ViewUtil {

    /** Part of the screen height a dialog takes on a tablet. */
    private static final float DIALOG_HEIGHT_FRACTION = 0.8f;
    /** Part of the screen width a dialog takes on a tablet. */
    private static final float DIALOG_WIDTH_FRACTION = 0.6f;
    /** Part of the screen height the report dialog takes on a tablet: it shows a long list. */
    private static final float REPORT_DIALOG_HEIGHT_FRACTION = 0.9f;

    private ViewUtil() {
    }

    /**
     * A large or extra-large screen counts as a tablet.
     */
    public static boolean isTablet(Resources resources) {
        // The mask keeps only the size bits. The size constants rise from undefined through small,
        // normal and large to extra large, so one comparison covers both large and extra large.
        int size = resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getDialogHeight(Resources resources) {
        // A height of 2048 px gives 1638; the cast truncates 1638.4.
        return (int) (resources.getDisplayMetrics().heightPixels * DIALOG_HEIGHT_FRACTION);
    }

    public static int getDialogWidth(Resources resources) {
        // A width of 1536 px gives 921, as 921.6 is truncated.
        return (int) (resources.getDisplayMetrics().widthPixels * DIALOG_WIDTH_FRACTION);
    }

    public static int getReportDialogHeight(Resources resources) {
        // Taller than the usual 0.8, so the long list shows more rows.
        return (int) (resources.getDisplayMetrics().heightPixels * REPORT_DIALOG_HEIGHT_FRACTION);
    }

    /**
     * The number of pixels that {@code dip} density-independent pixels take on this screen.
     */
    public static int getDipInPixels(Context context, int dip) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounded, not truncated: 16 dip at density 2.0 is 32 px, and 15 dip at density 1.5 is
        // 22.5, which rounds to 23.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics));
    }
}
