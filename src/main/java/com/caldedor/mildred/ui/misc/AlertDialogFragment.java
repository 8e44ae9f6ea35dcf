/*
 * Shows a simple alert with up to two buttons, built from optional arguments that FragmentArgs
 * injects in onCreate. It reports each button press, cancel and dismiss to the host activity,
 * tagged with mId. onAttach takes the listeners from whichever interfaces the activity implements.
 * onCreateDialog sets the text and buttons, and a resource id wins over a plain string. onStart
 * runs once the dialog exists and adds button colors and long-press handlers. When the activity
 * implements neither interface, events are simply not reported.
 */
package com.caldedor.mildred.ui.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.Button;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

@SuppressWarnings("ResourceType")
@FragmentWithArgs
public class AlertDialogFragment extends DialogFragment {
    /**
     * Set only in onAttach when the activity implements DialogListener; otherwise it stays null,
     * so every callback checks it first.
     */
    DialogListener mListener;
    DialogLongClickListener mLongClickListener;

    /**
     * Zero means not given; in onCreateDialog a nonzero resource id wins over the String field,
     * e.g. with both mMessageRes and mMessage set, the resource text is shown.
     */
    @Arg(required = false) int mMessageRes;
    @Arg(required = false) String mMessage;

    @Arg(required = false) String mTitle;
    @Arg(required = false) int mTitleRes;

    @Arg(required = false) String mPositiveButton;
    @Arg(required = false) int mPositiveButtonRes;
    /**
     * Color applied in onStart; 0 keeps the default button color, so an all-zero color value
     * cannot be requested.
     */
    @Arg(required = false) int mPositiveButtonTextColor;

    @Arg(required = false) String mNegativeButton;
    @Arg(required = false) int mNegativeButtonRes;
    @Arg(required = false) int mNegativeButtonTextColor;

    @Arg(required = false) boolean mCanceledOnTouchOutside = true;

    /**
     * Required argument, passed back in every listener callback so one activity can tell several
     * dialogs apart.
     */
    @Arg int mId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog reads the @Arg fields, which it fills from the fragment's
        // argument bundle.
        FragmentArgs.inject(this);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DialogListener) {
            mListener = (DialogListener) activity;
        }
        if (activity instanceof DialogLongClickListener) {
            mLongClickListener = (DialogLongClickListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (mMessageRes != 0) {
            builder.setMessage(mMessageRes);
        } else if (mMessage != null) {
            builder.setMessage(mMessage);
        }

        if (mTitleRes != 0) {
            builder.setTitle(mTitleRes);
        } else if (mTitle != null) {
            builder.setTitle(mTitle);
        }

        if (mNegativeButtonRes != 0) {
            builder.setNegativeButton(mNegativeButtonRes, negativeButtonClick());
        } else if (mNegativeButton != null) {
            builder.setNegativeButton(mNegativeButton, negativeButtonClick());
        }

        if (mPositiveButtonRes != 0) {
            builder.setPositiveButton(mPositiveButtonRes, positiveButtonClick());
        } else if (mPositiveButton != null) {
            builder.setPositiveButton(mPositiveButton, positiveButtonClick());
        }

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    /**
     * Each lambda reads mListener at click time rather than capturing it, so it uses whatever
     * onAttach set.
     */
    private DialogInterface.OnClickListener positiveButtonClick() {
        return (dialog, which) -> {
            if (mListener != null) {
                mListener.onDialogPositiveButtonClick(mId);
            }
        };
    }

    private DialogInterface.OnClickListener negativeButtonClick() {
        return (dialog, which) -> {
            if (mListener != null) {
                mListener.onDialogNegativeButtonClick(mId);
            }
        };
    }

    /**
     * The buttons are read after super.onStart, which shows the dialog, because AlertDialog
     * creates its buttons only once it is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        final AlertDialog dialog = (AlertDialog) getDialog();
        final Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (mLongClickListener != null) {
            // Reports the long press and then dismisses explicitly, which also leads to onDismiss
            // and onDialogDismiss; returning false leaves the long click unconsumed.
            negative.setOnLongClickListener(view -> {
                mLongClickListener.onDialogNegativeButtonLongClick(mId);
                AlertDialogFragment.this.dismiss();
                return false;
            });
        }
        if (mNegativeButtonTextColor != 0) {
            negative.setTextColor(mNegativeButtonTextColor);
        }
        final Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (mLongClickListener != null) {
            positive.setOnLongClickListener(view -> {
                mLongClickListener.onDialogPositiveButtonLongClick(mId);
                AlertDialogFragment.this.dismiss();
                return false;
            });
        }
        if (mPositiveButtonTextColor != 0) {
            positive.setTextColor(mPositiveButtonTextColor);
        }
    }

    /**
     * A cancel also ends in dismissal, so the listener gets onDialogCancel and then
     * onDialogDismiss.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onDialogCancel(mId);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDialogDismiss(mId);
        }
    }

    /**
     * Implemented by the host activity; each method receives the dialog's mId.
     */
    public interface DialogListener {
        void onDialogPositiveButtonClick(int id);
        void onDialogNegativeButtonClick(int id);
        void onDialogCancel(int id);
        void onDialogDismiss(int id);
    }

    public interface DialogLongClickListener {
        void onDialogPositiveButtonLongClick(int id);
        void onDialogNegativeButtonLongClick(int id);
    }
}
