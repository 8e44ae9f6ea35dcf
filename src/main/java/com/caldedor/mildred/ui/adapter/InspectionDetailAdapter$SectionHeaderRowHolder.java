/*
 * Row model entry for a section header row, holding nothing beyond its section holder.
 */
package com.caldedor.mildred.ui.adapter;

public class InspectionDetailAdapter$SectionHeaderRowHolder extends InspectionDetailAdapter$RowHolderWithSection {
    public InspectionDetailAdapter$SectionHeaderRowHolder(InspectionDetailAdapter$SectionHolder sectionHolder) {
        super(sectionHolder);
    }
}
