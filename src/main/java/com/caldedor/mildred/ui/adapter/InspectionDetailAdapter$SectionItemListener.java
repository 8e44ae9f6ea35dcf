/*
 * Callbacks that receive an Item when its comments or photos are tapped; the photo callback also
 * takes a flag.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.Item;

public interface InspectionDetailAdapter$SectionItemListener {
  void onItemCommentsClick(Item item);

  void onItemPhotosClick(Item item, boolean z);
}
