package com.caldedor.mildred.ui.dragdrop;

import android.support.v7.widget.RecyclerView;

/**
 * Contract between the drag-and-drop touch handling and the adapter that owns the list; it covers
 * moving items and reporting the current touch state, not swiping.
 */
public interface ItemTouchDragDropAdapter {
  /**
   * Called when an item has been dragged far enough to trigger a move. This is called every time
   * an item is shifted, and <strong>not</strong> at the end of a "drop" event.
   *
   * @param viewHolder The ViewHolder which is being dragged by the user.
   * @param target     The ViewHolder over which the currently active item is being
   *                   dragged.
   * @return True if the viewHolder has been moved to the adapter position of
   * target.
   * @see #canDropOver(RecyclerView.ViewHolder, RecyclerView.ViewHolder)
   */
  boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

  /**
   * Returns whether the currently dragged item may be dropped over the target item.
   *
   * @param current The ViewHolder which is being dragged by the user.
   * @param target  The ViewHolder over which the current item is being dragged.
   * @return True if the current item may be dropped over target, false otherwise.
   */
  boolean canDropOver(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target);

  /**
   * 设置手指交互的状态
   */
  void setActionState(int actionState);

}
