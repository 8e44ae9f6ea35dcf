package com.caldedor.mildred.ui;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.support.v7.widget.helper.ItemTouchHelper.Callback;
import android.view.View;

import com.caldedor.mildred.ui.adapter.InspectionDetailAdapter;
import com.caldedor.mildred.ui.dragdrop.ItemTouchHelperViewHolder;

class InspectionDetailActivity$InspectionDetailTouchCallback extends Callback {
    public static final float ALPHA_FULL = 1.0f;
    private final InspectionDetailAdapter mAdapter;

    public InspectionDetailActivity$InspectionDetailTouchCallback(InspectionDetailAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * Dragging never begins from a long press, so it has to be started explicitly.
     */
    public boolean isLongPressDragEnabled() {
        return false;
    }

    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        int i;
        // Flag value 3 means both directions: up plus down for drag, and left or right for swipe.
        // 0 turns the gesture off for that holder.
        int i2 = 3;
        InspectionDetailAdapter inspectionDetailAdapter = this.mAdapter;
        if (inspectionDetailAdapter.canMove(viewHolder)) {
            i = 3;
        } else {
            i = 0;
        }
        inspectionDetailAdapter = this.mAdapter;
        if (!inspectionDetailAdapter.canSwipe(viewHolder)) {
            i2 = 0;
        }
        return makeMovementFlags(i, i2);
    }

    public void onMoved(RecyclerView recyclerView, ViewHolder viewHolder, int fromPos, ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // Required items are counted again after every move, because their order changes.
        this.mAdapter.recalculateRequiredItems();
    }

    public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        return this.mAdapter.onItemMove(viewHolder, target);
    }

    public void onSwiped(ViewHolder viewHolder, int direction) {
        this.mAdapter.onItemSwipe(viewHolder, direction);
    }

    public boolean canDropOver(RecyclerView recyclerView, ViewHolder current, ViewHolder target) {
        return this.mAdapter.canDropOver(current, target);
    }

    /**
     * Resets the alpha that onChildDraw lowered during a swipe; otherwise a recycled view could
     * stay faded.
     */
    public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setAlpha(ALPHA_FULL);
        ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
    }

    public void onChildDraw(Canvas c, RecyclerView recyclerView, ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // State 1 is swipe. Alpha fades in step with distance: moving 150 across a 300-wide item
        // gives 0.5.
        if (actionState == 1) {
            View itemView = viewHolder.itemView;
            itemView.setAlpha(ALPHA_FULL - (Math.abs(dX) / ((float) itemView.getWidth())));
        }
    }

    public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
        this.mAdapter.setActionState(actionState);
        // A null holder or idle state 0 means nothing was selected, so the holder is not told.
        if (!(viewHolder == null || actionState == 0)) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
