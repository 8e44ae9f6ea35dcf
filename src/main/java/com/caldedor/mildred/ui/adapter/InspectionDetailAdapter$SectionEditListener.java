/*
 * Single callback passing two flags and a section index on edit clicks.
 */
package com.caldedor.mildred.ui.adapter;

public interface InspectionDetailAdapter$SectionEditListener {
    void onSectionEditClick(boolean isEditOperation, boolean isHeaderSection, int sectionIndex);
}
