package com.caldedor.mildred.ui.misc;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A grid whose number of columns follows the width it is laid out in: as many columns of the given
 * width as fit, and at least one. For example 1080 px with 300 px columns gives 3 columns.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {

    private int mColumnWidth;
    /**
     * The width the span count was last computed for; a new width (rotation, resize) recomputes it.
     */
    private int mLastWidth = -1;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        // One span until the first layout tells the width.
        super(context, 1);
        mColumnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        // The width is 0 before the first measure, and a column width of 0 or less would divide by
        // zero; both skip the recount.
        if (mColumnWidth > 0 && width > 0 && width != mLastWidth) {
            int totalSpace = width - getPaddingRight() - getPaddingLeft();
            // Padding is excluded: a width of 1080 with 40 px on each side leaves 1000, and 1000 /
            // 300 gives 3 columns. A space narrower than one column still gets 1.
            setSpanCount(Math.max(1, totalSpace / mColumnWidth));
            mLastWidth = width;
        }
        super.onLayoutChildren(recycler, state);
    }
}
