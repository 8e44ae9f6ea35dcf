/*
 * Stand-in for TypefaceView's TypefaceTextView (com.github.omadahealth:typefaceview), which no
 * registry serves: a TextView with a custom font in the original; here the default font.
 */
package com.github.omadahealth.typefaceview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
