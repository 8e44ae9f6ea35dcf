package com.caldedor.mildred.ui.report;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.RotateAnimation;

import com.caldedor.mildred.R;

/**
 * A view displaying an expand/collapse chevron.
 * It will use a chevron_right drawable and rotate it when the disclosure control is in an
 * "expanded" state.
 */
public class ChevronImageView extends AppCompatImageView {

  private Drawable mDrawable;

  public ChevronImageView(Context context) {
    super(context);
    init();
  }

  public ChevronImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ChevronImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  public void setTint(int color) {
    mTintColor = color;
    mTintSet = true;
    // Tinting applies to the wrapped drawable from init, so init must run before this is called.
    DrawableCompat.setTint(mDrawable, color);
  }

  private void init() {
    // The drawable is wrapped so that the tint set later can be applied to it across API levels.
    mDrawable = DrawableCompat.wrap(
        VectorDrawableCompat.create(getResources(), R.drawable.ic_chevron_right, null));
    setImageDrawable(mDrawable);
  }

  @Override
  public void setSelected(boolean newStateOpen) {
    super.setSelected(newStateOpen);
    if (!newStateOpen) {
      // Collapsing rotates back from 180 to 0 degrees about the view's centre; fill-after keeps
      // the final angle once the animation ends.
      RotateAnimation rotate = new RotateAnimation(180, 0,
          getWidth() / 2, getHeight() / 2);
      rotate.setFillAfter(true);
      rotate.setDuration(getContext().getResources().getInteger(android.R.integer.config_shortAnimTime));
      startAnimation(rotate);
    } else {
      // Expanding rotates from 0 to 180 over a fixed 100 ms, while collapsing uses the platform
      // short animation time.
      RotateAnimation rotate = new RotateAnimation(0, 180,
          getWidth() / 2, getHeight() / 2);
      rotate.setFillAfter(true);
      rotate.setDuration(100);
      startAnimation(rotate);
    }
  }

  // region State Management
  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    // Only the tint colour (and whether one was set) is saved; the open/closed rotation is not
    // part of this state.
    ss.mTintColor = mTintColor;
    ss.mTintSet = mTintSet;
    return ss;
  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Assumes the state came from onSaveInstanceState above; any other Parcelable fails this cast.
    SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    if (ss.mTintSet) {
      setTint(ss.mTintColor);
    }
  }

  private int mTintColor;
  private boolean mTintSet;

  /**
   * Parcel write order must match read order: superclass state first, then the tint int, then
   * the tint-set flag.
   */
  static class SavedState extends BaseSavedState {
    int mTintColor;
    boolean mTintSet;

    SavedState(Parcelable superState) {
      super(superState);
    }

    SavedState(Parcel in) {
      super(in);
      this.mTintColor = in.readInt();
      this.mTintSet = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(this.mTintColor);
      out.writeInt(this.mTintSet ? 1 : 0);
    }

    public static final Parcelable.Creator<SavedState> CREATOR
        = new Parcelable.Creator<SavedState>() {
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
  }
  //endregion
}
