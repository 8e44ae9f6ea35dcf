package com.caldedor.mildred.ui.misc;

/**
 * Host callbacks for a dialog closing; the id is the one the dialog was built with.
 */
public interface InputDialogFragment$InputDialogCloseListener {
        void onDialogCancel(int id);
        void onDialogDismiss(int id);
    }
