/*
 * Abstract, stateless base type that the row model entries extend.
 */
package com.caldedor.mildred.ui.adapter;

public abstract class InspectionDetailAdapter$RowHolder {
    protected InspectionDetailAdapter$RowHolder() {
    }
}
