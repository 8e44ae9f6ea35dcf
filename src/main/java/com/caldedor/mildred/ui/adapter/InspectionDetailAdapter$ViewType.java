package com.caldedor.mildred.ui.adapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only marker for view type constants. It does not exist at runtime, so it adds no checks
 * there.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface InspectionDetailAdapter$ViewType {
}
