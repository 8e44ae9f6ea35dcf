/*
 * Stand-in for Material Menu 2.0.0's MaterialMenuDrawable (com.balysv:material-menu), which no
 * registry serves. Written from the app's callers: a navigation icon in one colour that draws a
 * burger, an arrow or a cross for its state. a(state) is the decompiled short name of
 * setIconState. setState, animateState, animatePressedState and setTransformationOffset are what
 * BaseDrawerActivity calls on its navigation icon (its field's declaration is missing); this
 * drawable offers them so that icon can be one. Changes of state show at once, without animation.
 */
package com.balysv.materialmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {

    public enum IconState {
        BURGER, ARROW, X
    }

    /** Line width in dp. */
    public enum Stroke {
        THIN(2);

        final int dp;

        Stroke(int dp) {
            this.dp = dp;
        }
    }

    /** A pair of states the icon can be shown between. */
    public enum AnimationState {
        BURGER_ARROW
    }

    private static final int SIZE_DP = 24;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int size;
    private IconState iconState = IconState.BURGER;

    public MaterialMenuDrawable(Context context, int color, Stroke stroke) {
        float density = context.getResources().getDisplayMetrics().density;
        size = Math.round(SIZE_DP * density);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke.dp * density);
    }

    /** setIconState. */
    public void a(IconState state) {
        setIconState(state);
    }

    public void setIconState(IconState state) {
        iconState = state;
        invalidateSelf();
    }

    public void setState(IconState state) {
        setIconState(state);
    }

    public void animateState(IconState state) {
        setIconState(state);
    }

    public void animatePressedState(IconState state) {
        setIconState(state);
    }

    /**
     * For BURGER_ARROW an offset of 0 is the burger, 1 the arrow and 2 the burger again; the icon
     * shows the nearer one.
     */
    public IconState setTransformationOffset(AnimationState animationState, float offset) {
        // The real drawable draws in-between frames; this one snaps. Only offsets within 0.5 of 1,
        // such as 0.6 or 1.4, show the arrow. animationState is ignored.
        setIconState(Math.abs(offset - 1f) < 0.5f ? IconState.ARROW : IconState.BURGER);
        return iconState;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width();
        float h = b.height();
        float l = b.left + w * 0.2f;
        float r = b.right - w * 0.2f;
        float t = b.top + h * 0.3f;
        float m = b.exactCenterY();
        float bo = b.bottom - h * 0.3f;
        switch (iconState) {
            case BURGER:
                canvas.drawLine(l, t, r, t, paint);
                canvas.drawLine(l, m, r, m, paint);
                canvas.drawLine(l, bo, r, bo, paint);
                break;
            case ARROW:
                canvas.drawLine(l, m, r, m, paint);
                canvas.drawLine(l, m, b.exactCenterX(), t, paint);
                canvas.drawLine(l, m, b.exactCenterX(), bo, paint);
                break;
            case X:
                canvas.drawLine(l, t, r, bo, paint);
                canvas.drawLine(l, bo, r, t, paint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }
}
