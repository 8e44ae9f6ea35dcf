package com.caldedor.mildred.ui.misc;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only marker limiting the type argument to single or multi line.
 */
@IntDef(value = {InputDialogFragment$Type.SINGLE_LINE, InputDialogFragment$Type.MULTI_LINE})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface InputDialogFragment$Type {
        int SINGLE_LINE = 0;
        int MULTI_LINE = 1;
    }
