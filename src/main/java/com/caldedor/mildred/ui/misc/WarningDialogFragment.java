/*
 * Shows a two-button warning dialog with a "don't show this again" checkbox and reports the user's
 * choice to the hosting activity. Arguments are copied into the @Arg fields in onCreate.
 * onCreateDialog then builds the dialog and its checkbox, and onStart applies any button colours.
 * The click lambdas read the fields and the checkbox that these steps set, and forward the dialog
 * id and tag to the activity if it implements WarningDialogListener.
 */
package com.caldedor.mildred.ui.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.util.ViewUtil;

@FragmentWithArgs
public class WarningDialogFragment extends DialogFragment {
    // Always required
    @Arg int mId;

    // Title and warning text, each as a resource or a plain string
    @Arg(required = false) int mTitleRes;
    @Arg(required = false) String mTitle;
    @Arg(required = false) int mWarningTextRes;
    @Arg(required = false) String mWarningText;

    // Optional button and theme customizations
    @Arg(required = false) int mCancelButtonRes;
    @Arg(required = false) String mCancelButtonText;
    @Arg(required = false) int mCancelButtonTextColor;
    @Arg(required = false) int mContinueButtonRes;
    @Arg(required = false) String mContinueButtonText;
    @Arg(required = false) int mContinueButtonTextColor;

    /**
     * -1 means "no theme", so the builder falls back to the context's default dialog theme; the
     * arguments keep this value when no theme key was set.
     */
    @Arg(required = false) int mTheme = -1;
    @Arg(required = false) boolean mShowAgainChecked = false;

    @Arg(required = false) String mTag = null;

    /**
     * Stays null when the activity does not implement the interface, and then both buttons just
     * dismiss the dialog without any callback.
     */
    WarningDialogListener mListener;

    /**
     * Only assigned in onCreateDialog, so the continue lambda relies on the dialog having been
     * built before it reads this.
     */
    CheckBox mShowAgainCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Arg fields from the arguments Bundle; this must run before onCreateDialog
        // reads them.
        FragmentArgs.inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof WarningDialogListener) {
            mListener = (WarningDialogListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the requested theme for the builder if one was given
        AlertDialog.Builder builder;
        Context context = getContext();
        if (mTheme != -1) {
            builder = new AlertDialog.Builder(context, mTheme);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        // Two ways to set the title: resource or a flat string
        if (mTitleRes != 0) {
            // A non-zero resource id wins over the plain string; if both are unset the dialog has
            // no title.
            builder.setTitle(mTitleRes);
        } else if (mTitle != null) {
            builder.setTitle(mTitle);
        }

        // Create the contents of the dialog as a LL
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Also, two ways to set the warning text - add to top of LL
        TextView warningText = new TextView(context);
        // Same precedence as the title, but with a fallback text: with mWarningTextRes 0 and
        // mWarningText null the body reads "No warning text set."
        warningText.setText(
                // First the resource-based text...
                mWarningTextRes != 0
                        ? context.getString(mWarningTextRes)
                        : mWarningText != null
                                // ...then the string-based text...
                                ? mWarningText
                                // ...finally some boilerplate
                                : "No warning text set."
        );

        TextViewCompat.setTextAppearance(warningText, android.R.style.TextAppearance_Small);
        int spacing = ViewUtil.getDipInPixels(getContext(), 16);
        warningText.setPadding(0, 0, 0, spacing);
        layout.addView(warningText);

        // The checkbox goes after the warning
        mShowAgainCheckBox = new CheckBox(context);
        TextViewCompat.setTextAppearance(mShowAgainCheckBox, android.R.style.TextAppearance_Small);
        mShowAgainCheckBox.setText(R.string.dont_show_this_again);
        // Lets the caller open the dialog with the box already ticked.
        mShowAgainCheckBox.setChecked(mShowAgainChecked);
        layout.addView(mShowAgainCheckBox);

        // Setup button text
        String cancelString =
                mCancelButtonRes != 0
                        ? context.getString(mCancelButtonRes)
                        : mCancelButtonText != null
                                ? mCancelButtonText
                                : context.getString(R.string.cancel);

        // For example, with continueButtonRes 0 and continueButtonText null the label comes from
        // R.string.continue_unsupported; the cancel label above falls back to R.string.cancel in
        // the same way.
        String continueString =
                mContinueButtonRes != 0
                        ? context.getString(mContinueButtonRes)
                        : mContinueButtonText != null
                                ? mContinueButtonText
                                : context.getString(R.string.continue_unsupported);

        // We always have buttons
        builder.setPositiveButton(continueString, continueButtonClick());
        builder.setNegativeButton(cancelString, cancelButtonClick());

        AlertDialog dialog = builder.create();

        // Set the padding to clean up the dialog contents a bit
        int pad = getActivity().getResources().getDimensionPixelSize(R.dimen.default_padding);
        // The padding is given in pixels, read from the default_padding dimension, so it is the
        // same on all four sides.
        dialog.setView(layout, pad, pad, pad, pad);

        // A tap outside the dialog does not dismiss it. A back press can still cancel it, and then
        // neither listener method is called.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getButton returns the buttons only once the dialog has been created, which is why this
        // runs after super.onStart rather than in onCreateDialog.
        AlertDialog dialog = (AlertDialog) getDialog();

        // We have to manually change button colors after the dialog is created
        if (mCancelButtonTextColor != 0) {
            // A colour of 0 counts as unset, so a fully transparent colour cannot be asked for.
            dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(mCancelButtonTextColor);
        }

        if (mContinueButtonTextColor != 0) {
            dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(mContinueButtonTextColor);
        }
    }

    DialogInterface.OnClickListener continueButtonClick() {
        return (dialog, which) -> {
            if (mListener != null) {
                // The checkbox means "don't show again", so a ticked box is passed on as showAgain
                // = false.
                mListener.onDialogContinueButtonClick(mId, mTag, !mShowAgainCheckBox.isChecked());
            }
        };
    }

    DialogInterface.OnClickListener cancelButtonClick() {
        return (dialog, which) -> {
            if (mListener != null) {
                mListener.onDialogCancelButtonClick(mId, mTag);
            }
        };
    }

    /**
     * The activity that hosts the dialog implements this to receive the button choice, keyed by
     * the id and tag it passed in.
     */
    public interface WarningDialogListener {
        void onDialogContinueButtonClick(int id, String tag, boolean showAgain);

        void onDialogCancelButtonClick(int id, String tag);
    }
}
