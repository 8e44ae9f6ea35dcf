/*
 * Callback given a section index and the sectionAddOnly flag on an add click.
 */
package com.caldedor.mildred.ui.adapter;

public interface InspectionDetailAdapter$SectionAddListener {
    void onSectionAddClick(int sectionIndex, boolean sectionAddOnly);
}
