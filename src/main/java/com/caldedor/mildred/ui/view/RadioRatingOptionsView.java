/*
 * Row container for rating options that, besides laying out its children, draws two horizontal
 * lines, one near the top edge and one near the bottom. It uses a grey paint set up once in the
 * constructor.
 */
package com.caldedor.mildred.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.graphics.ColorUtils;
import android.widget.LinearLayout;

import com.caldedor.mildred.R;

@SuppressLint("ViewConstructor")
public class RadioRatingOptionsView extends LinearLayout
{
    private final int mHalfRatingViewSize;
    private final Paint mPaint;

    public RadioRatingOptionsView(Context context, boolean fadeSelf)
    {
        super(context);
        // LinearLayout skips onDraw by default, so without this the lines would never be drawn.
        setWillNotDraw(false);

        mHalfRatingViewSize = getContext().getResources().getDimensionPixelSize(R.dimen.rating_button_width) / 2;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Faded rows draw the lines at alpha 100 of 255; otherwise they are fully opaque.
        int color = ColorUtils.setAlphaComponent(context.getResources().getColor(R.color.grey_lighter), fadeSelf ? 100 : 255);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.rating_button_ring));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        int ratingOptionsItemPaddingHorizontal = getContext().getResources().getDimensionPixelSize(R.dimen.rating_options_item_padding_horizontal);
        int ratingOptionsPaddingVertical = getContext().getResources().getDimensionPixelSize(R.dimen.rating_options_padding_vertical);

        // Each line is inset at both ends by half a rating button plus the item padding. For
        // example, width 600, half button 24 and padding 8 give a line from x 32 to x 568, at y
        // equal to the vertical padding.
        canvas.drawLine(mHalfRatingViewSize + ratingOptionsItemPaddingHorizontal, ratingOptionsPaddingVertical,
                getWidth() - mHalfRatingViewSize - ratingOptionsItemPaddingHorizontal, ratingOptionsPaddingVertical,
                mPaint);

        // Mirrors the top line, measured up from the bottom edge.
        canvas.drawLine(mHalfRatingViewSize + ratingOptionsItemPaddingHorizontal, getHeight() - ratingOptionsPaddingVertical,
                getWidth() - mHalfRatingViewSize - ratingOptionsItemPaddingHorizontal, getHeight() - ratingOptionsPaddingVertical,
                mPaint);
    }
}
