/*
 * Row model entry with no data of its own beyond the section holder passed up to its superclass.
 */
package com.caldedor.mildred.ui.adapter;

public class InspectionDetailAdapter$ItemAddRowHolder extends InspectionDetailAdapter$RowHolderWithSection {
    public InspectionDetailAdapter$ItemAddRowHolder(InspectionDetailAdapter$SectionHolder sectionHolder) {
        super(sectionHolder);
    }
}
