/*
 * Contract shared by the rating views for repainting a conditional-field indicator, with three int
 * status constants grouped in a source-only annotation.
 */
package com.caldedor.mildred.ui.view;

import android.content.Context;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface RatingView {

    void changeConditionalFieldBackground(Context context, @RatingView.ConditionFieldStatus int status, String value);

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConditionFieldStatus {
        int ACTIVE = 1;
        int INACTIVE = 2;
        int NOT_REQUIRED = 3;
    }
}
