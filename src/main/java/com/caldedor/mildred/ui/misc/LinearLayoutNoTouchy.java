package com.caldedor.mildred.ui.misc;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * An extension of {@link LinearLayout} that intercepts every touch event
 * so that none of the contained views receive it.
 * It is used primarily to make any contained view NOT touchable
 * while still letting the touch event reach the parent layout.
 *
 */
public class LinearLayoutNoTouchy extends LinearLayout {
    /**
     * A layout whose children never get touch events; interception routes every gesture to this
     * layout's own onTouchEvent.
     */
    public LinearLayoutNoTouchy(Context context) {
        super(context);
    }

    public LinearLayoutNoTouchy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutNoTouchy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinearLayoutNoTouchy(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event, including ACTION_DOWN, means children never see a
        // gesture start.
        return true;
    }
}
