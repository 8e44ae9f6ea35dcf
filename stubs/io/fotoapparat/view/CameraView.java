/*
 * Stand-in for Fotoapparat 2.x's CameraView, which no registry serves: where the preview shows.
 * The stand-in camera has no image stream, so the preview is a plain colour while it runs.
 */
package io.fotoapparat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
