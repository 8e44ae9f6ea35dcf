package com.caldedor.mildred.ui.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only int constants for the row types; they carry no runtime type checking.
 */
@Retention(RetentionPolicy.SOURCE)
@interface SignatoryAdaptor$SignatoryType {
    int Sign = 0;
    int Convert = 1;
    int View = 2;
}
