/*
 * Swipe-to-refresh layout that defers setRefreshing calls made before the first measure and lets a
 * callback decide whether the child can scroll up. Until onMeasure first runs, setRefreshing only
 * records the latest value, and that first measure applies it once.
 */
package com.caldedor.mildred.ui.misc;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/***
 * Allows setRefreshing to be called
 * before the view completes layout
 * <p/>
 * Also allows usage of CanChildScrollUpCallback
 */
public class FixedSwipeRefreshLayout extends SwipeRefreshLayout {
    /**
     * Flips to true on the first measure and never back.
     */
    private boolean mMeasured = false;
    /**
     * Last value requested before the first measure; stays false if none was requested.
     */
    private boolean mPreMeasureRefreshing = false;

    private CanChildScrollUpCallback mCanChildScrollUpCallback;

    public FixedSwipeRefreshLayout(Context context) {
        super(context);
    }

    public FixedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!mMeasured) {
            // The flag must be set before the replay, otherwise setRefreshing would only store the
            // value again instead of reaching super.
            mMeasured = true;
            setRefreshing(mPreMeasureRefreshing);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        if (mMeasured) {
            super.setRefreshing(refreshing);
        } else {
            mPreMeasureRefreshing = refreshing;
        }
    }

    public void setCanChildScrollUpCallback(CanChildScrollUpCallback canChildScrollUpCallback) {
        this.mCanChildScrollUpCallback = canChildScrollUpCallback;
    }

    @Override
    public boolean canChildScrollUp() {
        // A set callback takes over from the parent's check; passing null restores the default
        // behaviour.
        return mCanChildScrollUpCallback != null ?
                mCanChildScrollUpCallback.canSwipeRefreshChildScrollUp() :
                super.canChildScrollUp();
    }

    public interface CanChildScrollUpCallback {
        boolean canSwipeRefreshChildScrollUp();
    }
}
