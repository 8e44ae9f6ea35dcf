package com.caldedor.mildred.ui.misc;

/**
 * Host callbacks for button clicks; id and tag tell dialogs apart.
 */
public interface InputDialogFragment$InputDialogListener {
        void onDialogPositiveButtonClick(int id, String tag, String inputValue);
        void onDialogNegativeButtonClick(int id, String tag);
    }
