package com.caldedor.mildred.ui.misc;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView whose scrolling can be switched off while children still get touches.
 */
public class LockableScrollView extends ScrollView {

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private boolean mScrollable = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Takes effect from the next touch event; a gesture already in progress keeps being handled
     * normally.
     */
    public void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    public boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                return mScrollable ? super.onTouchEvent(ev) : mScrollable;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // Prevents the ScrollView from intercepting the touch event
    // and scrolling when it is not scrollable
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only intercept events if mScrollable is true
        final boolean intercept = mScrollable ? super.onInterceptTouchEvent(ev) : mScrollable;
        // When locked this never intercepts, so children keep receiving the full gesture.
        return intercept;
    }

}
