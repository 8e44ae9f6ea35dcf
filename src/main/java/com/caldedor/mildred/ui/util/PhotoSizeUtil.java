package com.caldedor.mildred.ui.util;

import com.caldedor.core.model.PhotoSize;
import com.caldedor.mildred.util.Size;

/**
 * Maps the photo-size setting ({@link PhotoSize}) to the pixel size and JPEG quality photos are
 * saved with, and to the aspect ratios of the camera preview for the standard-aspect setting.
 * Sizes 1 to 3 are square photos; the standard-aspect size keeps the camera's 4:3 frame.
 */
public final class PhotoSizeUtil {

    /** Camera preview ratio (width:height) for the standard-aspect size held in landscape. */
    public static final String landscapeStandardAspectRatio = "4:3";

    /** Camera preview ratio (width:height) for the standard-aspect size held in portrait. */
    public static final String portraitStandardAspectRatio = "3:4";

    private PhotoSizeUtil() {
    }

    /**
     * Whether the value is one of the {@link PhotoSize} settings; 0 (unset) and any other value are
     * not.
     */
    public static boolean isValid(int photoSize) {
        // Valid means listed in PhotoSize.VALUES; the switches below give anything else the small
        // size.
        for (int value : PhotoSize.VALUES) {
            if (value == photoSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * The size photos are saved at. A value that is not a valid setting gets the small size.
     */
    public static Size getSize(int photoSize) {
        switch (photoSize) {
            case PhotoSize.MEDIUM:
                // Sizes 1 to 3 are square; only the standard-aspect size is not.
                return new Size(1024, 1024);
            case PhotoSize.LARGE:
                return new Size(1600, 1600);
            case PhotoSize.STANDARD_ASPECT:
                // 1600 by 1200 is 4:3, the camera's own frame.
                return new Size(1600, 1200);
            case PhotoSize.SMALL:
            default:
                // Unset and unknown values fall through to the small size, the smallest file.
                return new Size(640, 640);
        }
    }

    /**
     * The JPEG quality (0-100) photos are saved with; larger sizes keep more detail. A value that is
     * not a valid setting gets the small size's quality.
     */
    public static int getCompressionQuality(int photoSize) {
        switch (photoSize) {
            case PhotoSize.MEDIUM:
                return 80;
            case PhotoSize.LARGE:
            case PhotoSize.STANDARD_ASPECT:
                // The standard-aspect size shares the large size's quality, as both are 1600 px
                // wide.
                return 90;
            case PhotoSize.SMALL:
            default:
                // Invalid values get 70, the small size's quality, to match the size getSize gives
                // them.
                return 70;
        }
    }
}
