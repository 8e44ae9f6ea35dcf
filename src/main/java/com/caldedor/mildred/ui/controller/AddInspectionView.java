/*
 * Callbacks for the add-inspection dialog: it receives a created inspection and a cursor of
 * templates, and its int mode is restricted to unscheduled or scheduled.
 */
package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.support.annotation.IntDef;

import com.caldedor.core.model.Inspection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface AddInspectionView {
	int MODE_UNSCHEDULED = 0;
	int MODE_SCHEDULED = 1;

	/**
	 * Source retention means this only guides lint checks and is gone at runtime.
	 */
	@IntDef ({MODE_UNSCHEDULED, MODE_SCHEDULED}) @Retention(RetentionPolicy.SOURCE) @interface DialogMode {}

	void onCreateInspection(Inspection inspection);

	void setTemplateCursor(Cursor templateCursor);
}
