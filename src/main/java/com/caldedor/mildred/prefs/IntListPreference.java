/*
 * ListPreference that stores its chosen value in SharedPreferences as an int while still exposing
 * strings to the list UI.
 */
package com.caldedor.mildred.prefs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.preference.ListPreference;
import android.util.AttributeSet;

public class IntListPreference extends ListPreference {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public IntListPreference(Context context, AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public IntListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public IntListPreference(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public IntListPreference(Context context) {
            super(context);
        }

        @Override
        protected boolean persistString(String value) {
            // A null value is rejected and returns false. A non-numeric string makes
            // Integer.valueOf throw NumberFormatException.
            return value != null && persistInt(Integer.valueOf(value));
        }

        @Override
        protected String getPersistedString(String defaultReturnValue) {
            // Converts back to a string so entries can be matched, for example a stored 3 becomes
            // "3". The 0 fallback is never used, because the key is checked first.
            return getSharedPreferences().contains(getKey()) ? String.valueOf(getPersistedInt(0)) : defaultReturnValue;
        }
}
