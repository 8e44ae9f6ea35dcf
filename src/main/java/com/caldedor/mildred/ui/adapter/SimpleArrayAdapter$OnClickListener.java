package com.caldedor.mildred.ui.adapter;

/**
 * Receives the item of the row that was clicked.
 */
public interface SimpleArrayAdapter$OnClickListener<M> {
    void onItemClick(M item);
}
