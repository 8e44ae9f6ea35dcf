/*
 * Callback receiving the Section whose collapse control was clicked.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.Section;

public interface InspectionDetailAdapter$SectionToggleCollapseListener {
  void onSectionToggleCollapseClick(Section section);
}
