/*
 * Round rating button built in code. A mutated circle drawable gives its fill and ring, chosen
 * once in the constructor from the selected and fade flags, and a vector image named by a drawable
 * resource is centred on top. A click asks the listener's checkItem for the new selected state,
 * applies it, then passes the same state to onSelectionChange.
 */
package com.caldedor.mildred.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.caldedor.mildred.R;
import com.heapanalytics.android.internal.HeapInternal;

import timber.log.Timber;

public class RatingControl extends FrameLayout
{
    /**
     * With no listener set, clicks change nothing.
     */
    RatingControl.OnSelectionChangeListener mListener;

    public RatingControl(Context context)
    {
        super(context);
    }

    public RatingControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RatingControl(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatingControl(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RatingControl(Context context, String image, boolean selected, String location, boolean fade)
    {
        super(context);

        int controlSize = context.getResources().getDimensionPixelSize(R.dimen.rating_button_width);

        setLayoutParams(new FrameLayout.LayoutParams(controlSize, controlSize));

        // mutate gives this control its own drawable state, so the colour and stroke set below do
        // not alter other drawables loaded from the same resource.
        Drawable backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.circle).mutate();

        // Selected controls get the given colour as fill and a ring blended 20% toward black, so
        // opaque red 0xFFFF0000 gives a 0xFFCC0000 ring. Unselected controls get a white fill and
        // a grey ring. Fade uses alpha 100 instead of 255, which makes a selected ring's alpha
        // 100×0.8 + 255×0.2 = 131.
        if (selected)
        {
            // A null or empty colour falls back to the named colour "black"; a string
            // Color.parseColor cannot read throws IllegalArgumentException.
            if (TextUtils.isEmpty(image))
            {
                image = "black";
            }

            ((GradientDrawable)backgroundDrawable).setColor(ColorUtils.setAlphaComponent(Color.parseColor(image), fade ? 100 : 255));

            ((GradientDrawable)backgroundDrawable).setStroke(context.getResources().getDimensionPixelSize(R.dimen.rating_button_ring),
                    ColorUtils.blendARGB(ColorUtils.setAlphaComponent(Color.parseColor(image), fade ? 100 : 255), Color.BLACK, .2f));
        }
        else
        {
            ((GradientDrawable)backgroundDrawable).setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.white), fade ? 100 : 255));
            ((GradientDrawable)backgroundDrawable).setStroke(context.getResources().getDimensionPixelSize(R.dimen.rating_button_ring),
                    ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.grey_lighter), fade ? 100 : 255));
        }
        setBackground(backgroundDrawable);
        // Records the initial state that checkItem receives on the first click; the colours above
        // stay as built.
        this.setSelected(selected);

        ImageView selectableImage = new ImageView(context);
        int id = 0;

        if (location != null)
        {
            // getIdentifier searches this package's drawables by name and returns 0 when the name
            // is absent. Like a null name, that leaves the image empty and logs an error.
            id = context.getResources().getIdentifier(location, "drawable", context.getPackageName());
        }

        if (id != 0)
        {
            selectableImage.setImageDrawable(VectorDrawableCompat.create(getResources(), id, null));
        }
        else
        {
            Timber.e("Invalid rating image: %s", location);
        }

        this.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
                if (mListener != null)
                {
                    // The new state is applied before onSelectionChange runs, so the listener
                    // already sees it.
                    boolean checkItem = mListener.checkItem(isSelected());
                    setSelected(checkItem);
                    mListener.onSelectionChange(checkItem);
                }
            }
        });

        selectableImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The image is a centred square of control_size_inset, scaled down inside it if larger.
        int sizeWithoutBorder = context.getResources().getDimensionPixelSize(R.dimen.control_size_inset);

        LayoutParams params = new LayoutParams(sizeWithoutBorder, sizeWithoutBorder);
        params.gravity = Gravity.CENTER;
        addView(selectableImage, params);
    }

    public void setOnSelectedListener(RatingControl.OnSelectionChangeListener listener)
    {
        mListener = listener;
    }

    /**
     * checkItem receives the current state and must return the new one, which onSelectionChange
     * then receives.
     */
    public interface OnSelectionChangeListener
    {
        void onSelectionChange(boolean selected);

        boolean checkItem(boolean selected);
    }
}
