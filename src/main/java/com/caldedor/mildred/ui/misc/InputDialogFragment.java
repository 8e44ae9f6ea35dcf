/*
 * Shows a modal dialog holding one text field and reports the typed text back to the hosting
 * activity. Its settings arrive as a Bundle of arguments, which onCreate copies into the @Arg
 * fields. onCreateDialog then builds an AlertDialog around a TextInputLayout from those fields,
 * and onStart recolours the buttons once they exist. Button clicks go to an InputDialogListener,
 * and cancel or dismiss go to an InputDialogCloseListener, each taken from the activity in
 * onAttach. Every callback carries mId, and the button callbacks also carry mTag, so one activity
 * can tell several dialogs apart.
 */
package com.caldedor.mildred.ui.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@FragmentWithArgs
public class InputDialogFragment extends DialogFragment {

    /**
     * The instance of the {@link InputDialogListener}
     */
    InputDialogListener mListener;

    /**
     * The instance of the {@link InputDialogCloseListener}
     */
    private InputDialogCloseListener mCloseListener;

    /**
     * The {@link TextInputEditText} associate with this {@link InputDialogFragment}
     */
    EditText mEditText;

    /**
     * Any value other than the two Type constants matches neither switch case in onCreateDialog,
     * so the EditText keeps its default line mode.
     */
    @Arg(required = false)
    @Type
    int mType = Type.SINGLE_LINE;

    /**
     * Read only when mType is MULTI_LINE.
     */
    @Arg(required = false)
    int mLines = 1;

    /**
     * The only required argument: injectArguments throws if it is absent.
     */
    @Arg
    int mId;

    /**
     * -1 keeps the EditText's default input type; any other value is passed to setInputType
     * unchanged.
     */
    @Arg(required = false)
    int mInputType = -1;

    /**
     * -1 uses the default dialog theme; any other value is applied as a style resource to both the
     * dialog and the views inside it.
     */
    @Arg(required = false)
    int mTheme = -1;

    /**
     * Returned with button clicks but not with cancel or dismiss.
     */
    @Arg(required = false)
    String mTag = null;

    /**
     * 0 means unset. A nonzero resource wins over mTitle, and the same resource-first rule holds
     * for the error, hint and button labels.
     */
    @Arg(required = false)
    int mTitleRes;

    @Arg(required = false)
    String mTitle;

    @Arg(required = false)
    int mErrorRes;

    @Arg(required = false)
    String mError = null;

    @Arg(required = false)
    int mHintRes;

    @Arg(required = false)
    String mHint = null;

    @Arg(required = false)
    int mPositiveButtonRes;

    @Arg(required = false)
    String mPositiveButton;

    @Arg(required = false)
    int mNegativeButtonRes;

    @Arg(required = false)
    String mNegativeButton;

    /**
     * 0 keeps the default colour, so a colour whose int value is 0 cannot be requested.
     */
    @Arg(required = false)
    int mNegativeButtonTextColor;

    @Arg(required = false)
    int mPositiveButtonTextColor;

    @Arg(required = false)
    String mInitialValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateDialog, which reads every @Arg field; without it the fields keep
        // their initial values, such as mTheme -1 and mId 0.
        FragmentArgs.inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // If the activity implements neither interface, both fields stay null and the click,
        // cancel and dismiss handlers do nothing.
        if (activity instanceof InputDialogListener) {
            mListener = (InputDialogListener) activity;
        }

        if (activity instanceof InputDialogCloseListener) {
            mCloseListener = (InputDialogCloseListener) activity;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Use the Builder class for convenient dialog construction
        final AlertDialog.Builder builder;
        final Context context;

        if (mTheme != -1) {
            builder = new AlertDialog.Builder(getContext(), mTheme);
            // The wrapper gives the TextInputLayout and EditText created below the same theme as
            // the dialog.
            context = new ContextThemeWrapper(getContext(), mTheme);
        } else {
            builder = new AlertDialog.Builder(getContext());
            context = getContext();
        }

        // Create a text input layout to wrap our edit text to show an error or hint
        TextInputLayout textInputLayout = new TextInputLayout(context);

        // Create our edit text for user input
        mEditText = new TextInputEditText(context);

        // Set the input type if user has defined it
        if (mInputType != -1) {
            mEditText.setInputType(mInputType);
        }

        // Add the edit text to the text input layout
        textInputLayout.addView(mEditText);

        // Example: with both a title resource and a title string, only the resource is shown; with
        // neither, the dialog has no title.
        if (mTitleRes != 0) {
            builder.setTitle(mTitleRes);
        } else if (mTitle != null) {
            builder.setTitle(mTitle);
        }

        // A button appears only when its label is given; without one no listener is attached and
        // that side never calls back.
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

        // The error is shown as soon as the dialog opens, not in response to what is typed.
        if (mErrorRes != 0) {
            textInputLayout.setError(context.getString(mErrorRes));
            textInputLayout.setErrorEnabled(true);
        } else if (mError != null) {
            textInputLayout.setError(mError);
            textInputLayout.setErrorEnabled(true);
        }

        if (mHintRes != 0) {
            textInputLayout.setHintEnabled(true);
            textInputLayout.setHint(context.getString(mHintRes));
        } else if (mHint != null) {
            textInputLayout.setHintEnabled(true);
            textInputLayout.setHint(mHint);
        }

        switch(mType) {
            case Type.SINGLE_LINE:
                mEditText.setSingleLine(true);
                break;
            case Type.MULTI_LINE:
                mEditText.setSingleLine(false);
                mEditText.setLines(mLines);
                break;
        }

        // TextUtils.isEmpty skips both null and "" so that no text or selection is set for them.
        if (!TextUtils.isEmpty(mInitialValue)) {
            mEditText.setText(mInitialValue);
            //set the position of the cursor to the end of the initial value.
            int length = mInitialValue.length();
            // For an initial value of "abc" the length is 3, so the cursor sits at position 3 and
            // typing appends.
            mEditText.setSelection(length,length);
        }

        final AlertDialog alertDialog = builder.create();

        // padding around the input layout, taken from a dimension resource
        int padding = getActivity().getResources().getDimensionPixelSize(2131165471);
        // The same pixel padding is applied on all four sides of the input layout.
        alertDialog.setView(textInputLayout, padding, padding, padding, padding);

        alertDialog.setCanceledOnTouchOutside(true);

        return alertDialog;
    }

    private DialogInterface.OnClickListener positiveButtonClick()
    {
        // The lambda reads mEditText when the button is pressed, so it reports the text at that
        // moment, not at dialog creation.
        return (dialogInterface, i) -> {
            if (mListener != null) {
                mListener.onDialogPositiveButtonClick(mId, mTag, mEditText.getText().toString());
            }
        };
    }

    private DialogInterface.OnClickListener negativeButtonClick()
    {
        return (dialogInterface, i) -> {
            if (mListener != null) {
                mListener.onDialogNegativeButtonClick(mId, mTag);
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();

        // Colours are set here rather than in onCreateDialog because super.onStart shows the
        // dialog, and an AlertDialog creates its buttons only when shown.
        AlertDialog dialog = (AlertDialog)getDialog();

        if( mNegativeButtonTextColor != 0 ) {
            Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
            negativeButton.setTextColor(mNegativeButtonTextColor);
        }

        if( mPositiveButtonTextColor != 0 ) {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            positiveButton.setTextColor(mPositiveButtonTextColor);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);

        if (mCloseListener != null) {
            // Cancelling a Dialog also dismisses it, so onDialogCancel is followed by
            // onDialogDismiss for the same id. A button press dismisses without cancelling and so
            // sends only onDialogDismiss.
            mCloseListener.onDialogCancel(mId);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);

        if (mCloseListener != null) {
            mCloseListener.onDialogDismiss(mId);
        }
    }

    public interface InputDialogListener {
        void onDialogPositiveButtonClick(int id, String tag, String inputValue);
        void onDialogNegativeButtonClick(int id, String tag);
    }

    public interface InputDialogCloseListener {
        void onDialogCancel(int id);
        void onDialogDismiss(int id);
    }

    /**
     * SOURCE retention leaves this constraint to compile-time lint checks; nothing checks mType at
     * run time.
     */
    @IntDef(value = {Type.SINGLE_LINE, Type.MULTI_LINE})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface Type {
        int SINGLE_LINE = 0;
        int MULTI_LINE = 1;
    }
}
