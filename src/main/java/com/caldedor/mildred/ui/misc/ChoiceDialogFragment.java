/*
 * Shows a list of choices and reports picks to the host activity with mId and mTag. A row is
 * either plain or carries a detail line and a radio button. Arguments are injected in onCreate,
 * and Icepick saves and restores the selected position so a single-choice pick survives
 * recreation. onCreateDialog picks the list form from which of mItemsRes, mItems and mDetails are
 * given and from mType. The click listeners update mSelectedPosition, redraw the custom rows and
 * notify the listener.
 */
package com.caldedor.mildred.ui.misc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.v4.app.DialogFragment;
import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fernandocejas.arrow.checks.Preconditions;
import com.caldedor.mildred.R;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;

import icepick.Icepick;
import icepick.State;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

@FragmentWithArgs
public class ChoiceDialogFragment extends DialogFragment {
    DialogListener mListener;
    /**
     * Created only when both mItems and mDetails are given; its rows read mSelectedPosition to
     * check their radio buttons.
     */
    ArrayAdapter<Pair<CharSequence, CharSequence>> mAdapter;

    @Arg(required = false) int mMessageRes;
    @Arg(required = false) String mMessage;

    @Arg(required = false) String mTitle;
    @Arg(required = false) int mTitleRes;

    /**
     * mItems and mDetails are parallel arrays: mDetails[i] is the second line shown under
     * mItems[i].
     */
    @Arg(required = false) CharSequence[] mItems;
    @Arg(required = false) CharSequence[] mDetails;
    @Arg(required = false) int mItemsRes;

    /**
     * Row checked first in SINGLE_CHOICE mode; -1 means no row is checked.
     */
    @Arg(required = false) int mDefaultItem = -1;
    /**
     * Holds a Type value; any other value falls to the switch defaults, and no list is built from
     * mItems.
     */
    @Arg(required = false) int mType;

    @Arg(required = false) String mTag = null;

    /**
     * Saved by Icepick so the last chosen row survives recreation instead of resetting to
     * mDefaultItem.
     */
    @State int mSelectedPosition = -1;

    @Arg int mId;

    /**
     * SOURCE retention means the IntDef only lets lint check values assigned to mType; nothing of
     * it exists at runtime.
     */
    @IntDef({ Type.DEFAULT, Type.SINGLE_CHOICE })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int DEFAULT = 0;
        int SINGLE_CHOICE = 1;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentArgs.inject(this);
        // On first creation there is nothing to restore, and mSelectedPosition stays -1 until
        // onCreateDialog sets it.
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DialogListener) {
            mListener = (DialogListener) activity;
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

        // Items from an array resource always use plain setItems with itemClick, whatever mType
        // is.
        if (mItemsRes != 0) {
            builder.setItems(getActivity().getResources().getTextArray(mItemsRes), itemClick());
        }

        if (mItems != null) {

            if (mDetails != null) {

                // Fails with IllegalArgumentException on a length mismatch, e.g. 3 items with 2
                // details, before the loop would read past the end of mDetails.
                Preconditions.checkArgument(mItems.length == mDetails.length, "Items and Details must be same length array");

                final List<Pair<CharSequence, CharSequence>> objects = new ArrayList<>(mItems.length);

                for (int i = 0; i < mItems.length; i++) {
                    objects.add(new Pair<>(mItems[i], mDetails[i]));
                }

                // text1 is passed so ArrayAdapter's own binding finds a TextView in the two-line
                // row; getView then overwrites both lines.
                mAdapter = new ArrayAdapter<Pair<CharSequence, CharSequence>>(getActivity(),
                        R.layout.list_item_two_lines,
                        android.R.id.text1,
                        objects) {
                    @Override
                    public View getView(final int position, final View convertView, final ViewGroup parent) {
                        // super.getView inflates or reuses the row and puts the Pair's toString
                        // into text1; the lines below replace it with first and second.
                        final View view = super.getView(position, convertView, parent);

                        final TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                        final TextView text2 = (TextView) view.findViewById(android.R.id.text2);

                        final RadioButton radioButton = (RadioButton) view.findViewById(R.id.radiobutton);

                        text1.setText(getItem(position).first);
                        text2.setText(getItem(position).second);

                        // Set on every bind so recycled rows never keep a stale check;
                        // notifyDataSetChanged in singleChoiceItemClick triggers this rebind.
                        radioButton.setChecked(mSelectedPosition == position);

                        return view;
                    }
                };

                switch (mType) {

                    case Type.DEFAULT:
                        builder.setAdapter(mAdapter, itemClick());
                        break;

                    case Type.SINGLE_CHOICE:
                        // mDefaultItem is used only on first creation. After recreation
                        // mSelectedPosition keeps the restored pick: with default 0, the user
                        // picks 2 and rotates, and row 2 stays checked.
                        if (savedInstanceState == null) {
                            mSelectedPosition = mDefaultItem;
                        }
                        // The positive button only dismisses, because every tap has already been
                        // reported.
                        builder.setSingleChoiceItems(mAdapter, mSelectedPosition, singleChoiceItemClick());
                        builder.setPositiveButton(2131821014, singleChoiceOkButton());
                        break;

                    default:
                        break;
                }

            } else {

                switch (mType) {

                    case Type.DEFAULT:
                        builder.setItems(mItems, itemClick());
                        break;

                    case Type.SINGLE_CHOICE:
                        // Without details the framework's own single-choice list draws the check,
                        // so mAdapter stays null.
                        builder.setSingleChoiceItems(mItems, mDefaultItem, singleChoiceItemClick());
                        builder.setPositiveButton(2131821014, singleChoiceOkButton());
                        break;

                    default:
                        break;
                }

            }
        }

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Used for the plain item lists; reports the tapped row's index, together with mId and mTag.
     */
    private DialogInterface.OnClickListener itemClick() {
        return (dialog, which) -> {
            if (mListener != null) {
                mListener.onItemSelected(mId, mTag, which);
            }
        };
    }

    private DialogInterface.OnClickListener singleChoiceOkButton() {
        return (dialog, which) -> dismiss();
    }

    /**
     * Reports each tap at once, so the listener may get several onItemSelected calls before the
     * dialog closes.
     */
    private DialogInterface.OnClickListener singleChoiceItemClick() {
        return (dialog, which) -> {
            // Stored so Icepick can save it and the custom rows can redraw their radio buttons
            // from it.
            mSelectedPosition = which;
            // The adapter only exists when details are shown
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mListener != null) {
                mListener.onItemSelected(mId, mTag, mSelectedPosition);
            }
        };
    }

    /**
     * A cancel also ends in dismissal, so the listener receives onDialogCancel and then
     * onDialogDismiss.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onDialogCancel(mId, mTag);
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDialogDismiss(mId, mTag);
        }
    }

    /**
     * Each callback carries mId and mTag; mTag is null unless it was passed as an argument.
     */
    public interface DialogListener {
        void onDialogCancel(int id, String tag);
        void onDialogDismiss(int id, String tag);
        void onItemSelected(int id, String tag, int which);
    }
}
