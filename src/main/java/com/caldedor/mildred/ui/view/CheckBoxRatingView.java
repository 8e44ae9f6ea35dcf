/*
 * Builds one checkbox-style rating cell: a round RatingControl centred in a fixed-size indicator
 * layout, with a single-line label below. Clicks on the control are resolved by the anonymous
 * listener, which picks the new selection and then reports this rating's value, score and minimum
 * photo count, or nulls, to the ValueChangeListener. When the value changes, the listener also
 * clears the item's stored value and score. changeConditionalFieldBackground later repaints the
 * indicator behind the control, and the fade flag captured at construction dims both the label and
 * that background.
 */
package com.caldedor.mildred.ui.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.Item;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.dialog.CustomScoreDialogFragment;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter;
import com.caldedor.mildred.ui.formatter.RatingFormatter;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class CheckBoxRatingView extends LinearLayout implements CustomScoreDialogFragment.OnCustomScoreEnteredListener, RatingView
{
    private CheckBoxRatingView.Listener mListener;
    private LinearLayout mConditionalFieldIndicator;
    private boolean mFaded = false;

    public CheckBoxRatingView(Context context)
    {
        super(context);
    }

    public CheckBoxRatingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CheckBoxRatingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckBoxRatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CheckBoxRatingView(final Context context, final CheckBoxRating rating, String value, boolean isSelected, boolean fadeSelf, final boolean fadeSiblings, final Map<String, List<String>> shouldRequireScore, final InspectionDetailFormatter.ValueChangeListener listener, final Item item)
    {
        super(context);

        setOrientation(LinearLayout.VERTICAL);
        // The cell has a fixed width from the rating_view_width dimension and wraps its height,
        // with its children stacked vertically and centred.
        int totalWidth = context.getResources().getDimensionPixelSize(R.dimen.rating_view_width);
        setLayoutParams(new LinearLayout.LayoutParams(totalWidth, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);

        // Kept so changeConditionalFieldBackground, which runs after construction, can dim the
        // indicator the same way the label is dimmed here.
        mFaded = fadeSiblings;

        final String ratingValue = RatingFormatter.getValue(rating);
        // The control starts selected, and filled with colour, only when this rating's formatted
        // value equals the current value. The rating's colour goes in as the fill colour and its
        // image as the drawable resource name.
        RatingControl ratingControl = new RatingControl(context, rating.getColor(), ratingValue.equals(value), rating.getImage(), fadeSiblings);
        ratingControl.setOnSelectedListener(new RatingControl.OnSelectionChangeListener()
        {
            @Override
            public void onSelectionChange(boolean isSelected)
            {
                // True only when the map has an entry for this rating's key whose list contains
                // this rating's formatted value.
                boolean requiresCustomScore = shouldRequireScore.containsKey(rating.getKey()) && shouldRequireScore.get(rating.getKey()).contains(ratingValue);

                if (listener != null)
                {
                    // The photo requirement is the rating's minimum only while selected, so a
                    // deselect reports 0.
                    int mediaRequired = isSelected ? rating.getMinimumPhotos() : 0;
                    if (isSelected || requiresCustomScore) {
                        // Clearing happens only when an item is given and its stored value for
                        // this key differs from this rating's value, so reselecting the same value
                        // keeps a custom score.
                        if (item != null && !ratingValue.equals(item.getValue(rating.getKey())))
                        {
                            // The value is changing, so any custom score is no longer valid.
                            item.setValue(rating.getKey(), null);
                            item.setScore(rating.getKey(), null);
                        }
                        // Reports the rating's own configured score, not any custom one.
                        listener.setValue(ratingValue, rating.getScore(), mediaRequired);
                    }
                    else {
                        listener.setValue(null, null, mediaRequired);
                    }
                }
            }

            // The return value becomes the control's new selected state. If unselected, it returns
            // true. If selected without a required score, it returns false, so a second click
            // unchecks. If selected with a required score, it returns true, so the rating stays
            // checked and onSelectionChange runs again with true.
            @Override
            public boolean checkItem(boolean isSelected)
            {

                // If the view is supposed to be FADED, but the iten should REQUIRE SCORE the view IS CLICKABLE
                // when the iten REQUIRES SCORE (therefore the rating should be selected with custom score)

                // If the view should be SELECTED the view IS CLICKABLE when NOT SELECTED.
                return shouldRequireScore.containsKey(rating.getKey()) && shouldRequireScore.get(rating.getKey()).contains(ratingValue) || !isSelected;
            }
        });

        // A disabled control ignores clicks, so the user cannot change this selection.
        if (fadeSelf)
        {
            ratingControl.setEnabled(false);
        }

        // Forces the selected state even when the value did not match. This changes only the state
        // checkItem reads on the next click, since the control's colours were fixed when it was
        // built.
        if (isSelected)
        {
            ratingControl.setSelected(true);
        }

        mConditionalFieldIndicator = new LinearLayout(context);

        int width = context.getResources().getDimensionPixelSize(R.dimen.conditional_field_indicator_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.conditional_field_indicator_height);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);

        mConditionalFieldIndicator.setLayoutParams(params);

        mConditionalFieldIndicator.setGravity(Gravity.CENTER);
        mConditionalFieldIndicator.addView(ratingControl);
        addView(mConditionalFieldIndicator);

        TextView labelView = new TextView(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setGravity(Gravity.CENTER);
        labelView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        labelView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.rating_label_margin_top), 0, 0);
        HeapInternal.suppress_android_widget_TextView_setText(labelView, RatingFormatter.getLabel(rating));
        if (fadeSiblings)
        {
            // Alpha 50 of 255 leaves the label at roughly 20% opacity.
            int desaturatedColor = ColorUtils.setAlphaComponent(labelView.getCurrentTextColor(), 50);
            labelView.setTextColor(desaturatedColor);
        }
        else
        {
            labelView.setTextColor(ContextCompat.getColor(context, R.color.grey_darkest));
        }
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        addView(labelView);
    }

    @Override
    public void onCustomScoreEntered(Item item, Double score, String category, String label)
    {
    }

    /**
     * Both counts are ignored; each call flips this view's selected state, so two calls restore
     * it.
     */
    @Override
    public void updateUI(int total, int required)
    {
        this.setSelected(!this.isSelected());
    }

    /**
     * The value argument is not used here, since this view has a single indicator. A status
     * outside the three constants leaves the drawable null and clears the background.
     */
    @Override
    public void changeConditionalFieldBackground(Context context, @RatingView.ConditionFieldStatus int status, String value)
    {
        Drawable drawable = null;

        switch (status)
        {
            case RatingView.ConditionFieldStatus.ACTIVE:
                drawable = ContextCompat.getDrawable(context, R.drawable.bracket_unconfigured);
                break;

            case RatingView.ConditionFieldStatus.NOT_REQUIRED:
                drawable = ContextCompat.getDrawable(context, R.drawable.condition_field);
                break;

            case RatingView.ConditionFieldStatus.INACTIVE:
                drawable = ContextCompat.getDrawable(context, R.drawable.bracket_configured);
                break;
        }

        mConditionalFieldIndicator.setBackground(drawable);

        if (mFaded)
        {
            // Alpha 100 of 255 draws the background at about 39% opacity.
            mConditionalFieldIndicator.getBackground().setAlpha(100);
        }
    }

    public void setListener(CheckBoxRatingView.Listener listener)
    {
        mListener = listener;
    }

    public interface Listener {}
}
