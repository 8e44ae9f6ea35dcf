package com.caldedor.mildred.ui.misc;

/**
 * Receives the picked date together with the id of the dialog that produced it.
 */
public interface DatePickerDialogFragment$OnDateSetListener {

    /**
     * The month is 0-based, so January arrives as 0.
     */
    void onDateSet(int id, int year, int month, int dayOfMonth);
}
