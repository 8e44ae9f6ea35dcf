/*
 * Read-only preference row titled "Version" whose summary shows a version name and code. All four
 * constructors call init after super, so the text is set however the preference is created or
 * inflated.
 */
package com.caldedor.mildred.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.preference.Preference;
import android.util.AttributeSet;

public class VersionPreference extends Preference {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VersionPreference(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public VersionPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public VersionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public VersionPreference(Context context) {
        super(context);

        init();
    }

    private void init() {
        setTitle("Version");
        // Produces "2.11.5 (2110500)". Both values are literals, so this text stays the same
        // unless they are edited here.
        setSummary(String.format("%s (%s)",
                "2.11.5",
                2110500));
    }
}
