package com.caldedor.mildred.ui.view;

import android.content.Context;

/**
 * Implemented by rating views that can show a conditional-field indicator.
 */
public interface RatingView {

    void changeConditionalFieldBackground(Context context, @RatingView$ConditionFieldStatus int status, String value);
}
