/*
 * Feeds a spinner of rating options and puts a clear-value entry ahead of the caller's options, so
 * position 0 always means no value. getView draws the closed spinner as one centered label.
 * getDropDownView draws each row as a colored circle, an optional badge and the label. Badges are
 * registered per option value through setDrawableForValue and looked up each time a dropdown row
 * is bound, so they should be set before the list opens. getOption turns a selected position back
 * into an option and gives null for the clear entry.
 */
package com.caldedor.mildred.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldedor.core.impl.infrastructure.model.RatingOptionImpl;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.SelectRating;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.formatter.RatingFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRatingSpinnerAdapter extends BaseAdapter {
    /**
     * Circle diameter in pixels, read from resources once at construction.
     */
    private final int mSize;

    private Context mContext;
    private final SelectRating mRating;
    List<RatingOption> mObjects;

    private LayoutInflater mInflater;
    private boolean mFaded;
    /**
     * Placeholder with an empty value and an empty color, labelled with the clear-value string.
     * getOption recognises it by identity, not by content.
     */
    private final RatingOption blankOption;
    /**
     * Badge backgrounds keyed by option value. A value with no entry leaves the badge frame with
     * no background.
     */
    private Map<String, Drawable> mDrawablesByValue = new HashMap<>();


    public SelectRatingSpinnerAdapter(Context context, SelectRating rating, List<RatingOption> objects, boolean faded) {
        mContext = context;
        mRating = rating;
        mObjects = objects;
        mFaded = faded;
        mSize = context.getResources().getDimensionPixelSize(R.dimen.circle_spinner_size);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        blankOption = new RatingOptionImpl(
                "",
                "",
                context.getResources().getString(R.string.management_clear_value),
                ""
        );
        // The list is rebuilt as a new ArrayList so the blank entry can be put first without
        // touching the caller's list. The caller's option i ends up at position i + 1.
        mObjects = new ArrayList<>();
        mObjects.add(blankOption);
        mObjects.addAll(objects);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return mObjects.get(position);
    }

    /**
     * Ids are the positions themselves, so an id moves with whatever option sits at that position.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RatingOption option = mObjects.get(position);
        // Options without a color get the theme grey fill. Otherwise the string goes through
        // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
        int color = TextUtils.isEmpty(option.getColor()) ?
                ContextCompat.getColor(mContext, R.color.matterhorn) :
                Color.parseColor(option.getColor());

        LinearLayout root;
        if (convertView == null) {
            root = (LinearLayout) mInflater.inflate(R.layout.simple_spinner_dropdown_item, parent, false);
        } else {
            root = (LinearLayout) convertView;
        }

        // mutate gives this row its own drawable state, so setting color and stroke here does not
        // recolor other views that share the circle resource.
        GradientDrawable background = (GradientDrawable)ContextCompat.getDrawable(mContext, R.drawable.circle).mutate();
        background.setColor(color);
        // Colored options get a border blended 20% toward black: #FF0000 becomes about #CC0000,
        // since 255 * 0.8 = 204. Uncolored options, including the clear entry, get a white border.
        if (!TextUtils.isEmpty(option.getColor())) {
            background.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.default_spinner_stroke_width), ColorUtils.blendARGB(Color.parseColor(option.getColor()), Color.BLACK, 0.2f));
        } else {
            background.setStroke(mContext.getResources().getDimensionPixelSize(R.dimen.default_spinner_stroke_width), ContextCompat.getColor(mContext, R.color.white));
        }

        ImageView colorSquare = root.findViewById(R.id.color);
        colorSquare.setBackground(background);
        colorSquare.setVisibility(View.VISIBLE);

        LinearLayout badgeFrame = root.findViewById(R.id.badge_frame);

        int badgeFrameWidth = mContext.getResources().getDimensionPixelSize(R.dimen.ratings_spinner_dropdown_item_badge_frame_width);
        int badgeFrameHeight = mContext.getResources().getDimensionPixelSize(R.dimen.ratings_spinner_dropdown_item_badge_frame_height);
        badgeFrame.setLayoutParams(new LinearLayout.LayoutParams(badgeFrameWidth, badgeFrameHeight));
        badgeFrame.setGravity(Gravity.CENTER);
        // Looked up by the option's value, so the clear entry only gets a badge if a drawable was
        // registered under its own value as key.
        badgeFrame.setBackground(mDrawablesByValue.get(option.getValue()));

        TextView label = root.findViewById(R.id.label);
        // Caps the label at 70% of the physical screen width, for example 756 px on a display 1080
        // px wide.
        label.setMaxWidth(Math.round(((float) Resources.getSystem().getDisplayMetrics().widthPixels) * 0.7f));
        label.setText(RatingFormatter.getLabel(mRating, option));
        label.setTextColor(ContextCompat.getColor(mContext, R.color.white_87));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.spinner_text_size));

        return root;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RatingOption option = mObjects.get(position);

        RelativeLayout root;
        if (convertView == null) {
            root = (RelativeLayout) mInflater.inflate(R.layout.simple_spinner_item, parent, false);
        } else {
            root = (RelativeLayout) convertView;
        }

        TextView label = root.findViewById(R.id.label);
        // The closed spinner shows one centered line and cuts long labels in the middle, so both
        // ends stay visible.
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        label.setGravity(Gravity.CENTER);
        label.setText(RatingFormatter.getLabel(mRating, option));

        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.spinner_text_size));

        return root;
    }

    /**
     * Returns null for the clear entry at position 0, so callers can treat that choice as removing
     * the value.
     */
    public RatingOption getOption(int position) {
        RatingOption option = mObjects.get(position);
        return option == blankOption ? null : option;
    }

    /**
     * Replaces any drawable already stored for the value. Only dropdown rows bound after this call
     * pick it up.
     */
    public void setDrawableForValue(String value, Drawable drawable) {
        mDrawablesByValue.put(value, drawable);
    }
}
