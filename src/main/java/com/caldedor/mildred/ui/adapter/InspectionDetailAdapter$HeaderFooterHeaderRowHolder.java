/*
 * Row model entry holding only a name string, kept exactly as passed.
 */
package com.caldedor.mildred.ui.adapter;

public class InspectionDetailAdapter$HeaderFooterHeaderRowHolder extends InspectionDetailAdapter$RowHolder {
    String name;

    public InspectionDetailAdapter$HeaderFooterHeaderRowHolder(String name) {
        this.name = name;
    }
}
