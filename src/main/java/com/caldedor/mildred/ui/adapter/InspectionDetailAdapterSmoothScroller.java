package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * Smooth scroller that snaps the target view to the start of the list.
 */
class InspectionDetailAdapterSmoothScroller extends LinearSmoothScroller {
    final InspectionDetailAdapter adapter;

    InspectionDetailAdapterSmoothScroller(InspectionDetailAdapter adapter, Context context) {
        super(context);
        this.adapter = adapter;
    }

    /**
     * Snapping to start makes the scroll target end up at the top edge rather than just barely
     * visible.
     */
    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
    }
}
