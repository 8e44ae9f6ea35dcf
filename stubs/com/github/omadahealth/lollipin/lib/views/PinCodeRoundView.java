/*
 * Stand-in for Lollipin 2.x's PinCodeRoundView, which no registry serves: one dot per PIN digit
 * (setPinLength starts them all empty), the first a(n) of them filled (shown as selected) for the
 * n digits entered. a(int) is the decompiled short name of refresh.
 */
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class PinCodeRoundView extends LinearLayout {

    /**
     * Dots always use this color; Lollipin's view takes its dot drawables from layout attributes,
     * which are ignored here.
     */
    private static final int COLOR = 0xFF37474F;

    public PinCodeRoundView(Context context) {
        this(context, null);
    }

    public PinCodeRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setPinLength(int pinLength) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(14 * density);
        int margin = Math.round(8 * density);
        for (int i = 0; i < pinLength; i++) {
            View dot = new View(getContext());
            dot.setBackground(dot(density));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(dot, params);
        }
    }

    /** refresh: fills as many dots as digits have been entered. */
    public void a(int pinLength) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i < pinLength);
        }
    }

    private static StateListDrawable dot(float density) {
        GradientDrawable filled = new GradientDrawable();
        filled.setShape(GradientDrawable.OVAL);
        filled.setColor(COLOR);
        GradientDrawable empty = new GradientDrawable();
        empty.setShape(GradientDrawable.OVAL);
        empty.setStroke(Math.round(2 * density), COLOR);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, filled);
        states.addState(new int[0], empty);
        return states;
    }
}
