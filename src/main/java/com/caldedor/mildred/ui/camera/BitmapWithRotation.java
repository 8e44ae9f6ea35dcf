/*
 * Immutable pairing of a bitmap with its rotation in degrees; two instances are equal when
 * rotations match and the bitmaps are equal by Bitmap.equals or both null.
 */
package com.caldedor.mildred.ui.camera;

import android.graphics.Bitmap;

public class BitmapWithRotation {

    public final Bitmap bitmap;
    public final int rotationDegrees;

    public BitmapWithRotation(Bitmap bitmap, int rotationDegrees) {

        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;



        BitmapWithRotation that = (BitmapWithRotation) o;

        if (rotationDegrees != that.rotationDegrees) return false;
        return bitmap != null ? bitmap.equals(that.bitmap) : that.bitmap == null;

    }

    @Override
    public int hashCode() {
        int result = bitmap != null ? bitmap.hashCode() : 0;
        // Standard 31-multiplier combination; for example a null bitmap with rotation 90 hashes to
        // 31*0+90 = 90.
        result = 31 * result + rotationDegrees;
        return result;
    }
}
