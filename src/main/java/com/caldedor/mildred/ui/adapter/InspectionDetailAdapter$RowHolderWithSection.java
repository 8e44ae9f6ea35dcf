/*
 * Abstract row model entry that keeps its section holder, extended by the item, item-add and
 * section header rows.
 */
package com.caldedor.mildred.ui.adapter;

public abstract class InspectionDetailAdapter$RowHolderWithSection extends InspectionDetailAdapter$RowHolder {
    InspectionDetailAdapter$SectionHolder sectionHolder;

    public InspectionDetailAdapter$RowHolderWithSection(InspectionDetailAdapter$SectionHolder sectionHolder) {
        this.sectionHolder = sectionHolder;
    }
}
