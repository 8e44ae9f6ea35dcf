package com.caldedor.mildred.ui.adapter;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values are returned by getItemViewType and switched on when creating and binding holders.
 */
@IntDef({ReportTypeAdapter$ViewType.Header, ReportTypeAdapter$ViewType.Category, ReportTypeAdapter$ViewType.ReportType})
@Retention(RetentionPolicy.SOURCE)
@interface ReportTypeAdapter$ViewType {
    // Numbering starts at 1, so none of these equals RecyclerView's default view type of 0.
    int Header = 1;
    int Category = 2;
    int ReportType = 3;
}
