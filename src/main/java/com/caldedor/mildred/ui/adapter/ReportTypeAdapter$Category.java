package com.caldedor.mildred.ui.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ReportTypeAdapter$Category.SingleInspection, ReportTypeAdapter$Category.ComparisonInspection})
@Retention(RetentionPolicy.SOURCE)
@interface ReportTypeAdapter$Category {
    // Values double as keys in a sparse array, so they must stay distinct.
    int SingleInspection = 0;
    int ComparisonInspection = 1;
}
