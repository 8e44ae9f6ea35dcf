/*
 * Row model entry that carries one HeaderFooterField as a footer, storing the given reference as
 * is.
 */
package com.caldedor.mildred.ui.adapter;

import com.caldedor.core.model.HeaderFooterField;

public class InspectionDetailAdapter$FooterRowHolder extends InspectionDetailAdapter$RowHolder {
    HeaderFooterField footer;

    public InspectionDetailAdapter$FooterRowHolder(HeaderFooterField footer) {
        this.footer = footer;
    }
}
