package com.caldedor.mildred.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.Section;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.controller.CustomScorePresenter;
import com.caldedor.mildred.ui.nucleus.NucleusDialogFragment;
import com.caldedor.mildred.ui.util.ViewUtil;

import icepick.Icepick;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import nucleus5.factory.RequiresPresenter;

import timber.log.Timber;

/**
 * Dialog for entering a custom score for one item. The result is reported to the host activity
 * through OnCustomScoreEnteredListener.
 */
@RequiresPresenter(a = CustomScorePresenter.class)
@FragmentWithArgs
public class CustomScoreDialogFragment extends NucleusDialogFragment<CustomScorePresenter> {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.text_view) EditText mEditText;
    MenuItem mDoneItem;
    @BindView(R.id.deselect) Button mDeselectButton;
    @BindView(R.id.revert) Button mRevertButton;

    @Arg(bundler = ItemArgsBundler.class) Item mItem;
    /**
     * Null when the caller did not supply it. The revert button restores this value, and 0 is used
     * when it is null.
     */
    @Arg(required = false) Double mOriginalScore;
    /**
     * Null when no score was set, in which case the field starts at 0. It is overwritten when Done
     * is pressed.
     */
    @Arg(required = false) Double mCustomScore;
    /**
     * Forwarded on Done only while the field is non-empty. An empty field sends null instead.
     */
    @Arg(required = false) String mValue;
    @Arg String mKey;

    private Unbinder mUnbinder;

    CustomScoreDialogFragment.OnCustomScoreEnteredListener mCallback;
    /**
     * Uses the default locale, so grouping and decimal separators follow the device. It is set up
     * in onCreateView to keep at most 2 fraction digits and truncate.
     */
    NumberFormat mNumberFormat = NumberFormat.getInstance();

    public interface OnCustomScoreEnteredListener {
        void onCustomScoreEntered(Item item, Double score, String key, String value);
        void updateUI(int sectionPosition, int itemPosition);
    }

    /**
     * Restore the saved state, inject the arguments and set the dialog style
     *
     * @param savedInstanceState The saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore the saved state
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        }

        // Bind the arguments
        FragmentArgs.inject(this);

        // Phones get a full-screen style with a toolbar. Tablets keep the default dialog style and
        // are sized in onStart.
        if (! ViewUtil.isTablet(getResources())) {
            setStyle(STYLE_NORMAL, R.style.Dialog_FullScreenWithToolbar);
        }
    }

    /**
     * When the fragment is destroyed, unbind the views
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Throws IllegalStateException if the bindings were already cleared, and fails if
        // onCreateView never assigned mUnbinder.
        mUnbinder.unbind();
    }

    /**
     * Set the view size when the layout begins
     */
    @Override
    public void onStart() {
        super.onStart();

        // Check if we have a dialog instance
        Dialog dialog = getDialog();
        if (dialog != null) {

            // On tablets only the height is fixed. Phones fill the screen to match the full-screen
            // style set in onCreate.
            if (ViewUtil.isTablet(getResources())) {
                // Retrieve the recommended dialog height based on screen dimens
                int height = ViewUtil.getDialogHeight(getResources());
                dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, height);
            }
            else {
                // Set the height and the width for the dialog fragment
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            // Lets the window resize so the keyboard does not cover the bottom buttons.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Create the dialog, which can't be cancelled by touching outside of it
     *
     * @param savedInstanceState The saved instance state
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
        };
        // Prevents a stray touch outside the dialog from dropping the typed score.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        // A host that is not a listener fails here at attach time rather than later, when a button
        // is pressed.
        super.onAttach(activity);

        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the OnCustomScoreEnteredListener so we can send events to the host
            mCallback = (CustomScoreDialogFragment.OnCustomScoreEnteredListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException("Could not cast " + activity.toString()
                    + " with error: " + e.getMessage());
        }
    }

    /**
     * Inflate the view for the dialog
     *
     * @param inflater           The {@link LayoutInflater} to obtain the view
     * @param container          The {@link ViewGroup} associated
     * @param savedInstanceState The saved instance state
     * @return The inflated view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            // Inflate the resource
            View view = inflater.inflate(R.layout.fragment_custom_score, container, false);

            // Bind the views
            mUnbinder = ButterKnife.bind(this, view);

            // Inject the arguments
            FragmentArgs.inject(this);
            // Truncates rather than rounds. For example, 3.459 shows as 3.45, and 0.999 shows as
            // 0.99.
            mNumberFormat.setMaximumFractionDigits(2);
            mNumberFormat.setRoundingMode(RoundingMode.DOWN);

            // Set up toolbar
            MaterialMenuDrawable materialMenu = new MaterialMenuDrawable(getContext(), Color.WHITE, MaterialMenuDrawable.Stroke.THIN);
            materialMenu.a(MaterialMenuDrawable.IconState.X);
            mToolbar.setNavigationIcon(materialMenu);
            mToolbar.inflateMenu(R.menu.menu_done);

            // Set up the editText view
            mEditText.setText(mNumberFormat.format(mCustomScore != null ? mCustomScore : 0));
            // Places the cursor at the end of the text so typing appends to the value.
            mEditText.setSelection(mEditText.getText().length());
            updateRevertButtonStatus(mCustomScore);

            // Add the TextWatcher
            mEditText.addTextChangedListener(new NumberTextWatcher());
            // Caps input at 14 characters, separators included.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

            mDoneItem = mToolbar.getMenu().findItem(R.id.action_done);
            mDoneItem.setOnMenuItemClickListener(menuItem -> {
                try {
                    // An empty field saves 0. If parsing fails, the previous mCustomScore is sent
                    // unchanged.
                    mCustomScore = mEditText.getText().length() == 0 ? (double) 0 : mNumberFormat.parse(mEditText.getText().toString()).doubleValue();
                }
                catch (ParseException e) {
                    Timber.d(e, "Unable to parse string to save the score");
                }
                mCallback.onCustomScoreEntered(mItem, mCustomScore, mKey,
                        mEditText.getText().length() == 0 ? null : mValue);
                dismiss();
                return false;
            });

            // Add the delete icon to the deselect button and add the logic to clear the score
            mDeselectButton.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(mRevertButton.getContext(), R.drawable.ic_delete_grey600_24dp),
                    null, null, null);

            mDeselectButton.setOnClickListener(v -> {
                // Clears the score. Emptying the text makes dismiss() run the UI sync callback.
                mCallback.onCustomScoreEntered(mItem, null, mKey, null);
                mEditText.setText("");
                dismiss();
            });

            mRevertButton.setOnClickListener(v -> {
                // Updates the button from the stored custom score, not the restored value. The
                // text change that follows triggers NumberTextWatcher, which updates it again from
                // the restored value.
                updateRevertButtonStatus(mCustomScore);
                mEditText.setText(mNumberFormat.format(mOriginalScore != null ? mOriginalScore : 0));
            });

            // Uses the "amended" title only for a positive custom score equal to the original
            // score.
            mToolbar.setTitle(mCustomScore != null && mCustomScore > 0 && Objects.equals(mOriginalScore, mCustomScore) ?
                    getResources().getString(R.string.nov8_grade_item_amended_template, mKey) :
                    getResources().getString(R.string.nov8_grade_item_template, mKey));

            //force center align of toolbar title
            ArrayList<View> textViewsWeWant = new ArrayList<>(1);
            // Finds the title TextView by matching its text, so this assumes no other toolbar view
            // shows the same text.
            mToolbar.findViewsWithText(textViewsWeWant, mToolbar.getTitle(), View.FIND_VIEWS_WITH_TEXT);

            if (! textViewsWeWant.isEmpty()) {
                final TextView titleTextView = (TextView) textViewsWeWant.get(0);
                titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleTextView.getLayoutParams();
                layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
                mToolbar.requestLayout();
            }

            // Add the logic for the close button
            mToolbar.setNavigationOnClickListener(v -> dismiss());

            // Open the keyboard for the user
            mEditText.requestFocus();
            // Shows the keyboard as soon as the dialog opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

            return view;
        }
        catch (Exception e) {
            // Any failure while building the view is logged, and null is returned, which leaves
            // the dialog without content.
            Timber.d(e, e.getMessage());
        }

        return null;
    }

    /**
     * Reformats the field as the user types. It adds grouping separators and keeps trailing
     * decimal input that the formatter would otherwise drop.
     */
    public class NumberTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // unregister so that changes through the text watcher won't be interpreted
            mEditText.removeTextChangedListener(this);
            try {
                String input = s.toString();
                if (!input.isEmpty()) {
                    String thousandsSeparatorInput = String.valueOf(new DecimalFormat().getDecimalFormatSymbols().getGroupingSeparator());
                    String decimalSeparatorInput = String.valueOf(new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator());
                    // Grouping separators are stripped before parsing. For example, with US
                    // symbols "1,2345" becomes "12345" and is then reformatted as "12,345".
                    Number inputNumber = mNumberFormat.parse(input.replace(thousandsSeparatorInput, ""));
                    String formattedString = mNumberFormat.format(inputNumber);
                    // Trailing decimal input is restored. For example, "12." would otherwise
                    // format to "12" and "1.50" to "1.5", which would block typing further digits.
                    if (input.endsWith(decimalSeparatorInput)) { // user entered decimals and is not done yet
                        formattedString += decimalSeparatorInput;
                    } else if (input.endsWith(decimalSeparatorInput + "0")) {
                        formattedString += decimalSeparatorInput + "0";
                    } else if (input.endsWith(decimalSeparatorInput + "00")) {
                        formattedString += decimalSeparatorInput + "00";
                    }
                    mEditText.setText(formattedString);
                    mEditText.setSelection(mEditText.getText().toString().length()); // move the cursor to the correct location
                    // Updates the revert button and title for the value that is actually shown.
                    updateRevertButtonStatus(mNumberFormat.parse(formattedString).doubleValue());
                }

            } catch (ParseException e) {
                Timber.d(e, "Unable to parse text input when performing formatting");
            } finally {
                // register again to get future format changes
                mEditText.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    @Override
    public void dismiss() {
        // Notifies the host to refresh the item's row only when the field is empty.
        if (mEditText.getText().length() == 0) {
            //Sync the UI if the user clears the input
            List<Section> sections = mItem.getSection().getInspection().getSections();
            int sectionPosition = 0;
            int itemPosition = 0;

            for (int i = 0; i < sections.size(); i++) {
                // Sections and items are matched by name. When names repeat, the last match wins,
                // and with no match the position stays at 0.
                if (sections.get(i).getName().equals(mItem.getSection().getName())) {
                    for (int j = 0; j < sections.get(i).getItemCount(); j++) {
                        if (sections.get(i).getItems().get(j).getName().equals(mItem.getName())) {
                            itemPosition = j;
                        }
                    }
                    sectionPosition = i;
                }
            }

            //sync the UI
            mCallback.updateUI(sectionPosition, itemPosition);
        }

        super.dismiss();
    }

    void updateRevertButtonStatus(Double score) {
        // Null or negative scores hide the revert button. INVISIBLE keeps the layout space, unlike
        // GONE.
        if (score == null || score < 0) {
            // If this is a new score, then there isn't any previous score to revert to.
            mRevertButton.setVisibility(View.INVISIBLE);
        } else {
            mRevertButton.setVisibility(View.VISIBLE);
            Drawable icon = DrawableCompat.wrap(AppCompatResources.getDrawable(mRevertButton.getContext(), R.drawable.ic_undo));
            DrawableCompat.setTintList(icon, ContextCompat.getColorStateList(mRevertButton.getContext(), R.color.grey_500));
            mRevertButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            // When the value already equals the original score there is nothing to revert, so the
            // button is disabled and the "amended" title is shown.
            if (Objects.equals(mOriginalScore, score)) {
                mRevertButton.setEnabled(false);
                mToolbar.setTitle(getResources().getString(R.string.nov8_grade_item_amended_template, mKey));
            } else {
                mRevertButton.setEnabled(true);
                mToolbar.setTitle(getResources().getString(R.string.nov8_grade_item_template, mKey));
            }
        }
    }
}
