/*
 * Row model entry pairing one Item with a section holder. The superclass stores the holder, and
 * this class stores the item.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.Item;

public class InspectionDetailAdapter$ItemRowHolder extends InspectionDetailAdapter$RowHolderWithSection {
    Item item;

    public InspectionDetailAdapter$ItemRowHolder(Item item, InspectionDetailAdapter$SectionHolder sectionHolder) {
        super(sectionHolder);
        this.item = item;
    }
}
