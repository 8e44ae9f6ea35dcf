package com.caldedor.mildred.ui.dragdrop;

/**
 * RecyclerView 的 Item 可用
 */
public interface ItemTouchHelperViewHolder {

  /**
   * 在这里实现Item被选择后的背景等变化
   */
  void onItemSelected();

  /**
   * 在这里清理背景等信息
   */
  void onItemClear();

}
