package com.caldedor.mildred.ui.dragdrop;

import android.support.v7.widget.RecyclerView;

/**
 * Contract for swipe-to-remove; canMove lets an adapter pin individual items so they stay where
 * they are.
 */
public interface ItemTouchSwipeAdapter {
  /**
   * 当用户将 Item 从 RecyclerView 移除的时候调用
   *
   * @param viewHolder The ViewHolder which has been swiped by the user.
   * @param direction  The direction to which the ViewHolder is swiped.
   */
  void onItemSwipe(RecyclerView.ViewHolder viewHolder, int direction);

  /**
   * Returns whether the ViewHolder can be swiped by the user.
   *
   * @param viewHolder The ViewHolder which would be swiped by the user.
   */
  boolean canSwipe(RecyclerView.ViewHolder viewHolder);

  /**
   * 某些情况下不想允许对 RecyclerView 中的 Item 进行可移动，如同锚点一样
   */
  boolean canMove(RecyclerView.ViewHolder viewHolder);

  /**
   * 设置手指交互的状态
   */
  void  setActionState(int actionState);
}
