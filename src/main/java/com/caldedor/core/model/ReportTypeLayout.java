package com.caldedor.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Layout values for a report type: "standard", "two-column-left" and
 * "two-column-both".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ReportTypeLayout {
	/**
	 * These strings are stored and compared as plain text, so renaming one breaks matching with
	 * existing data.
	 */
	public static final String STANDARD = "standard";
	public static final String TWO_COLUMN_LEFT = "two-column-left";
	public static final String TWO_COLUMN_BOTH = "two-column-both";
}
