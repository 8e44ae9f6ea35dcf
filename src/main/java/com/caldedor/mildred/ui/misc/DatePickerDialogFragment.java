/*
 * Shows a system date picker that opens on a day taken from an Instant and reports the picked
 * date, tagged with the fragment's id, to the hosting activity. onCreate fills the @Arg fields
 * from the arguments through FragmentArgs, onAttach keeps the activity as listener when it
 * implements OnDateSetListener, and onCreateDialog builds the dialog from those fields. The click
 * lambda reads mListener only when it fires, so a host that does not implement the interface gets
 * no callback.
 */
package com.caldedor.mildred.ui.misc;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.mildred.util.Bundlers;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

@FragmentWithArgs
public class DatePickerDialogFragment extends DialogFragment {
    @Arg(bundler = Bundlers.InstantArgBundler.class, required = false)
    Instant mFromDate;

    @Arg
    int mId;

    @Arg(bundler = Bundlers.InstantArgBundler.class)
    Instant mInitialValue;

    /**
     * Not an argument; assigned only in onAttach and stays null when the activity does not
     * implement the interface.
     */
    OnDateSetListener mListener;

    @Arg(bundler = Bundlers.InstantArgBundler.class, required = false)
    Instant mToDate;

    /**
     * -1 marks "no theme given"; onCreateDialog then falls back to getTheme().
     */
    @Arg(required = false)
    int mTheme = -1;

    public DatePickerDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnDateSetListener) {
            mListener = (OnDateSetListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        int theme = getTheme();

        int themeToUse = (mTheme != -1) ? mTheme : theme;

        // The calendar date is taken in the device's time zone, so the same Instant can open on
        // different days in different zones.
        ZonedDateTime zoned = mInitialValue.atZone(ZoneId.systemDefault());

        // The dialog's months are zero-based while getMonthValue returns 1 to 12, hence the -1: an
        // initial value in March opens with month 2.
        DatePickerDialog d = new DatePickerDialog(getContext(), themeToUse,
                onDateSet(), zoned.getYear(), zoned.getMonthValue() - 1,
                zoned.getDayOfMonth());

        // Each bound is applied only when supplied, as epoch milliseconds taken directly from the
        // Instant.
        if (mFromDate != null) {
            d.getDatePicker().setMinDate(mFromDate.toEpochMilli());
        }

        if (mToDate != null) {
            d.getDatePicker().setMaxDate(mToDate.toEpochMilli());
        }

        d.setCanceledOnTouchOutside(true);
        d.setTitle("");
        return d;
    }

    private DatePickerDialog.OnDateSetListener onDateSet() {
        return (view, year, month, dayOfMonth) -> {
            if (mListener != null) {
                mListener.onDateSet(mId, year, month, dayOfMonth);
            }
        };
    }

    public interface OnDateSetListener {

        /**
         * Month arrives as the picker reports it, zero-based, so January is 0.
         */
        void onDateSet(int id, int year, int month, int dayOfMonth);
    }
}
