/*
 * Row model entry that carries one HeaderFooterField as a header, stored as the same reference it
 * was given.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.HeaderFooterField;

public class InspectionDetailAdapter$HeaderRowHolder extends InspectionDetailAdapter$RowHolder {
    HeaderFooterField header;

    public InspectionDetailAdapter$HeaderRowHolder(HeaderFooterField header) {
        this.header = header;
    }
}
