/*
 * Builds a radio-style rating: one round RatingControl per option in a horizontal
 * RadioRatingOptionsView row, with a single-line label for the rating below. Each control is
 * centred in a fixed-size indicator inside a fixed-width cell. Every click goes through the
 * option's listener into valueChanged, which deselects the other options and forwards the value,
 * score and photo count to the ValueChangeListener. mRatingMap links each option's formatted value
 * to its indicator, both for that deselection and for changeConditionalFieldBackground, which
 * repaints one indicator by value.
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

import com.caldedor.core.model.Item;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.RatingOption;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.dialog.CustomScoreDialogFragment;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter;
import com.caldedor.mildred.ui.formatter.RatingFormatter;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class RadioRatingView extends LinearLayout implements CustomScoreDialogFragment.OnCustomScoreEnteredListener, RatingView
{
    private InspectionDetailFormatter.ValueChangeListener mListener;
    /**
     * Keyed by formatted option value, so two options with the same value share one entry and only
     * the later indicator is kept.
     */
    private Map<String, LinearLayout> mRatingMap = new HashMap<>();
    private boolean mFaded = false;

    public RadioRatingView(Context context)
    {
        super(context);
    }

    public RadioRatingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RadioRatingView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RadioRatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RadioRatingView(final Context context, final RadioRating rating, String value, boolean isSelected, boolean fadeAllButSelf, final boolean fadeSiblings, final Map<String, List<String>> shouldRequireScore, final InspectionDetailFormatter.ValueChangeListener listener, final Item item)
    {
        super(context);

        int ratingViewSpacing = context.getResources().getDimensionPixelSize(R.dimen.rating_options_item_spacing);
        // This flag dims the options line, each control and the label, and any indicator
        // background set later.
        mFaded = fadeSiblings;
        mListener = listener;

        setOrientation(LinearLayout.VERTICAL);

        RadioRatingOptionsView ratingOptionsHolder = new RadioRatingOptionsView(context, mFaded);
        ratingOptionsHolder.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ratingOptionsHolder.setOrientation(LinearLayout.HORIZONTAL);

        final List<RatingOption> ratingOptions = rating.getOptions();

        for (int i = 0; i < ratingOptions.size(); i++)
        {
            final RatingOption option = ratingOptions.get(i);
            final String ratingOptionValue = RatingFormatter.getValue(rating, option);
            final Double score = option.getScore();

            // An option's control starts selected, and filled with its colour, only when its
            // formatted value equals the current value.
            RatingControl ratingControl = new RatingControl(context, option.getColor(), ratingOptionValue.equals(value), option.getImage(), mFaded);
            ratingControl.setOnSelectedListener(new RatingControl.OnSelectionChangeListener()
            {
                @Override
                public void onSelectionChange(boolean isSelected)
                {
                    // A deselect always reports 0 required photos.
                    int mediaRequired = isSelected ? option.getMinimumPhotos() : 0;
                    boolean enterCustomScore = shouldRequireScore.containsKey(rating.getKey()) && shouldRequireScore.get(rating.getKey()).contains(ratingOptionValue);

                    // Deselecting reports a null value and score; valueChanged then treats null as
                    // matching no option and deselects every control.
                    if (!isSelected)
                    {
                        valueChanged(null, null, mediaRequired);
                    }
                    else if (enterCustomScore)
                    {
                        // With a required custom score, the item's stored value and score are
                        // cleared only when an item is given and its stored value differs, so
                        // reselecting the same option keeps the custom score.
                        if (item != null && !ratingOptionValue.equals(item.getValue(rating.getKey())))
                        {
                            // The value is changing, so any custom score is no longer valid.
                            item.setValue(rating.getKey(), null);
                            item.setScore(rating.getKey(), null);
                        }
                        RadioRatingView.this.valueChanged(ratingOptionValue, score, mediaRequired);
                    }
                    else
                    {
                        // Without a custom-score requirement, the option's configured score is
                        // reported unchanged.
                        RadioRatingView.this.valueChanged(ratingOptionValue, score, mediaRequired);
                    }
                }

                // The return value becomes the control's new selected state. An unselected option
                // returns true. A selected option returns false and unchecks, unless it requires a
                // custom score, in which case it stays selected.
                @Override
                public boolean checkItem(boolean isSelected)
                {
                    // If the view should be FADED, but the iten should REQUIRE SCORE the view IS CLICKABLE
                    // when the iten REQUIRES SCORE (therefore the rating should be selected with custom score)

                    // If the view should be SELECTED the view IS CLICKABLE when NOT SELECTED.
                    return shouldRequireScore.containsKey(rating.getKey()) && shouldRequireScore.get(rating.getKey()).contains(ratingOptionValue) || !isSelected ;
                }
            });

            // Disabled controls ignore clicks, so none of this rating's options can be changed.
            if (fadeAllButSelf)
            {
                ratingControl.setEnabled(false);
            }

            // This runs for every option in the loop, marking each control selected regardless of
            // which value matched.
            if (isSelected)
            {
                ratingControl.setSelected(true);
            }

            // Each option gets a cell of the same fixed width, with its indicator centred in it.
            int width = context.getResources().getDimensionPixelSize(R.dimen.rating_view_width);
            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

            layout.setGravity(Gravity.CENTER);

            LinearLayout rectLayout = new LinearLayout(context);

            int rectLayoutWidth = context.getResources().getDimensionPixelSize(R.dimen.conditional_field_indicator_width);
            int rectLayoutHeight = context.getResources().getDimensionPixelSize(R.dimen.conditional_field_indicator_height);

            LinearLayout.LayoutParams rectLayoutParams = new LinearLayout.LayoutParams(rectLayoutWidth, rectLayoutHeight);

            rectLayout.setLayoutParams(rectLayoutParams);

            rectLayout.setGravity(Gravity.CENTER);
            rectLayout.addView(ratingControl);

            layout.addView(rectLayout);

            // Registered so valueChanged and changeConditionalFieldBackground can reach this
            // option's indicator, and through its first child, its control.
            mRatingMap.put(ratingOptionValue, rectLayout);

            ratingOptionsHolder.addView(layout);

            // For all but the last rating option add right-side margin.
            if (i < ratingOptions.size() - 1)
            {
                // This is the same params object set on rectLayout above, so changing its margins
                // takes effect without calling setLayoutParams again.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rectLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, ratingViewSpacing, 0);
            }
        }

        addView(ratingOptionsHolder);

        TextView labelView = new TextView(context);
        labelView.setGravity(Gravity.CENTER);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelView.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.rating_label_margin_top), 0, 0);
        HeapInternal.suppress_android_widget_TextView_setText(labelView, RatingFormatter.getLabel(rating));

        if (mFaded)
        {
            labelView.setTextColor(ColorUtils.setAlphaComponent(labelView.getCurrentTextColor(), 50));
        }
        else
        {
            labelView.setTextColor(ContextCompat.getColor(context, R.color.grey_darkest));
        }
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        addView(labelView);
    }

    /**
     * Deselects every control whose key differs from value, while the clicked option's own control
     * keeps the state its click set. A null value matches no key, so all options end up
     * deselected. The listener is notified only after the deselection.
     */
    void valueChanged(String value, Double score, int media)
    {
        for (Map.Entry<String, LinearLayout> layoutEntry : mRatingMap.entrySet())
        {
            String key = layoutEntry.getKey();

            if (!key.equals(value))
            {
                // Child 0 is the RatingControl, the only view added to each indicator.
                layoutEntry.getValue().getChildAt(0).setSelected(false);
            }
        }

        if (mListener != null)
        {
            mListener.setValue(value, score, media);
        }
    }

    @Override
    public void onCustomScoreEntered(Item item, Double score, String category, String comment)
    {
    }

    /**
     * Both counts are ignored; each call flips this view's selected state.
     */
    @Override
    public void updateUI(int total, int required)
    {
        this.setSelected(!this.isSelected());
    }

    /**
     * Only the indicator registered for the given option value is repainted. A status outside the
     * three constants leaves the drawable null and clears that background.
     */
    @Override
    public void changeConditionalFieldBackground(Context context, @RatingView.ConditionFieldStatus int status, String ratingOptionValue)
    {
        Drawable drawable = null;

        switch (status)
        {
            case RatingView.ConditionFieldStatus.ACTIVE:
                drawable =  ContextCompat.getDrawable(context, R.drawable.bracket_unconfigured);
                break;

            case RatingView.ConditionFieldStatus.INACTIVE:
                drawable = ContextCompat.getDrawable(context, R.drawable.bracket_configured);
                break;

            case RatingView.ConditionFieldStatus.NOT_REQUIRED :
                drawable = ContextCompat.getDrawable(context, R.drawable.condition_field);
                break;
        }

        mRatingMap.get(ratingOptionValue).setBackground(drawable);

        if (mFaded)
        {
            // Alpha 100 of 255 shows the background at about 39% opacity.
            mRatingMap.get(ratingOptionValue).getBackground().setAlpha(100);
        }
    }
}
