/*
 * Stand-in for Lollipin 2.x's KeyboardView, which no registry serves. A PIN keyboard built in
 * code: rows 1 2 3 / 4 5 6 / 7 8 9 / _ 0 clear. Each key carries its KeyboardButtonEnum as tag and
 * the app's pin_code_button_* id (ids.xml keeps Lollipin's ids); a press tells the listener which
 * key it was, then that the press has ended (there is no ripple animation here).
 */
package com.github.omadahealth.lollipin.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.omadahealth.lollipin.lib.enums.KeyboardButtonEnum;
import com.github.omadahealth.lollipin.lib.interfaces.KeyboardButtonClickedListener;

public class KeyboardView extends LinearLayout {

    private static final KeyboardButtonEnum[][] ROWS = {
            {KeyboardButtonEnum.BUTTON_1, KeyboardButtonEnum.BUTTON_2, KeyboardButtonEnum.BUTTON_3},
            {KeyboardButtonEnum.BUTTON_4, KeyboardButtonEnum.BUTTON_5, KeyboardButtonEnum.BUTTON_6},
            {KeyboardButtonEnum.BUTTON_7, KeyboardButtonEnum.BUTTON_8, KeyboardButtonEnum.BUTTON_9},
            {null, KeyboardButtonEnum.BUTTON_0, KeyboardButtonEnum.BUTTON_CLEAR},
    };

    private KeyboardButtonClickedListener listener;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (KeyboardButtonEnum[] keys : ROWS) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (KeyboardButtonEnum key : keys) {
                row.addView(key == null ? new View(context) : button(context, key),
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private TextView button(Context context, KeyboardButtonEnum key) {
        TextView button = new TextView(context);
        boolean clear = key == KeyboardButtonEnum.BUTTON_CLEAR;
        String name = clear ? "pin_code_button_clear" : "pin_code_button_" + key.a();
        int id = getResources().getIdentifier(name, "id", context.getPackageName());
        if (id != 0) {
            button.setId(id);
        }
        button.setTag(key);
        button.setText(clear ? "\u232B" : String.valueOf(key.a()));
        button.setContentDescription(clear ? "clear" : String.valueOf(key.a()));
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setClickable(true);
        // Both callbacks fire together within the click, so onRippleAnimationEnd arrives at once
        // rather than after a ripple animation ends as in Lollipin.
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onKeyboardClick(key);
                listener.onRippleAnimationEnd();
            }
        });
        return button;
    }

    public void setKeyboardButtonClickedListener(KeyboardButtonClickedListener listener) {
        this.listener = listener;
    }
}
