package com.caldedor.mildred.ui.view;

/**
 * checkItem maps the current state to the new one, and onSelectionChange then reports that new
 * state.
 */
public interface RatingControl$OnSelectionChangeListener
{
    void onSelectionChange(boolean selected);

    boolean checkItem(boolean selected);
}
