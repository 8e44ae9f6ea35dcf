/*
 * Builds a vertical rating widget: a fixed-size colored box holding a spinner of the rating's
 * options, wrapped in a conditional-field layout, with the rating's label below. The full
 * constructor preselects the option whose formatted value equals the stored value and paints the
 * box in that option's color. Each later spinner selection repaints the box, reconciles the stored
 * value and score on the Item, and reports to the two listeners. changeConditionalFieldBackground
 * takes a status from the caller, tints the wrapper, sets an icon on the adapter and remembers the
 * last status in previousStatus; the shorter constructors build no children.
 */
package com.caldedor.mildred.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.AppCompatSpinner;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.caldedor.core.model.Item;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.SelectRating;
import com.caldedor.mildred.R;
import com.caldedor.mildred.ui.adapter.SelectRatingSpinnerAdapter;
import com.caldedor.mildred.ui.formatter.InspectionDetailFormatter;
import com.caldedor.mildred.ui.formatter.RatingFormatter;

import java.util.List;
import java.util.Objects;

public class SelectRatingView extends LinearLayout implements RatingView {
  /**
   * Created only by the full constructor and null otherwise, so getSelectRatingSpinnerAdapter and
   * changeConditionalFieldBackground rely on that constructor having run.
   */
  SelectRatingSpinnerAdapter mAdapter = null;
  private LinearLayout mConditionalFieldLayout = null;
  private boolean mFaded = false;
  /**
   * Last status applied by changeConditionalFieldBackground; it starts at 3 so the first status-3
   * call still sets the normal background.
   */
  private int previousStatus = 3;

  public SelectRatingView(Context context) {
    super(context);
  }

  public SelectRatingView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SelectRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SelectRatingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public SelectRatingView(final Context context, SelectRating r, String selectedValue,
                          boolean isTablet, boolean readOnly, boolean isFaded,
                          final InspectionDetailFormatter.ValueChangeListener valueChangeListener,
                          final InspectionDetailFormatter.ItemSelectedListener itemSelectedListener,
                          final Item item) {
    super(context);
    this.setOrientation(VERTICAL);
    final SelectRating rating = r;
    mFaded = isFaded;

    FrameLayout bgContainer = new FrameLayout(context);
    bgContainer.setLayoutParams(new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.width_rating_single), context.getResources().getDimensionPixelSize(R.dimen.height_rating_single)));
    // mutate() gives this view its own drawable state, so the setColor and setStroke calls below
    // and in the listener don't recolor other views that share the resource.
    final GradientDrawable bg = (GradientDrawable) ContextCompat.getDrawable(context, R.drawable.background_spinner_container).mutate();
    bgContainer.setBackground(bg);

    //***********ADD conditional field layout
    mConditionalFieldLayout = new LinearLayout(context);
    mConditionalFieldLayout.setLayoutParams(new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.conditional_field_width), context.getResources().getDimensionPixelSize(R.dimen.conditional_field_height)));
    mConditionalFieldLayout.setGravity(Gravity.CENTER);
    mConditionalFieldLayout.addView(bgContainer);

    Spinner spinner = new AppCompatSpinner(context);

    final List<RatingOption> adapterOptions = rating.getOptions();
    mAdapter = new SelectRatingSpinnerAdapter(context, rating, adapterOptions, mFaded);

    // From API 23 the spinner gets its own drawable; older versions keep the default background
    // and tint it with SRC_ATOP, which paints the color over the drawable's opaque pixels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      spinner.setBackground(ContextCompat.getDrawable(context, R.drawable.background_selectrating_spinner));
    } else {
      spinner.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.bg_rating_selectrating), PorterDuff.Mode.SRC_ATOP);
    }
    spinner.setAdapter(mAdapter);

    if (selectedValue != null) {
      for (int i = 0; i < adapterOptions.size(); i++) {
        RatingOption opt = adapterOptions.get(i);
        // This compares RatingFormatter.getValue output, not the raw option value, with
        // selectedValue; the first match wins and the loop stops, and no match leaves the spinner
        // on the hint and the box uncolored.
        if (RatingFormatter.getValue(rating, opt).equals(selectedValue)) {
          spinner.setSelection(i + 1); //Positioned at the first item is used as the hint
          bgContainer.setSelected(true);
          int col;
          // Options with no color fall back to status_999, here and in the listener.
          if (TextUtils.isEmpty(opt.getColor())) {
            col = ContextCompat.getColor(context, R.color.status_999);
          } else {
            col = Color.parseColor(opt.getColor());
          }
          // Alpha 100 of 255 leaves the fill about 39% opaque.
          if (mFaded) {
            col = ColorUtils.setAlphaComponent(col, 100);
          }
          bg.setColor(col);
          // The border is the fill blended 20% toward black; an opaque red fill of 255,0,0 gives a
          // stroke near 204,0,0.
          bg.setStroke(context.getResources().getDimensionPixelSize(R.dimen.border_rating_opt), ColorUtils.blendARGB(col, Color.BLACK, 0.2f));
          break;
        }
      }
    }

    bgContainer.addView(spinner);
    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // When the adapter returns no option for the position, the else branch resets the box to
        // status_999 with a light gray border and reports a null value.
        RatingOption opt = mAdapter.getOption(position);
        final String photoOptionValue = getResources().getString(R.string.photo_required);
        int reqPhotos = 0;

        if (opt != null) {
          // An option whose value equals the photo_required string reports zero required photos;
          // any other option reports its own minimum.
          if (!Objects.equals(opt.getValue(), photoOptionValue)) {
            reqPhotos = opt.getMinimumPhotos();
          }
          Double score = opt.getScore();
          if (item != null) {
            // If the item already holds this option's value, its stored score replaces the
            // option's default score; choosing a different option clears both the stored value and
            // score for this rating key.
            if (Objects.equals(item.getValue(rating.getKey()), opt.getValue())) {
              //Get the score from item
              Double s = item.getScore(rating.getKey());
              if (s != null) {
                score = s;
              }
            } else {
              item.setValue(rating.getKey(), null);
              item.setScore(rating.getKey(), null);
            }
          }

          String optionSelected = opt.getValue();

          // After the clearing above, this passes only when the item still has a value or score
          // for the key, which requires that its stored value matched the chosen option.
          if (itemSelectedListener != null && item != null &&
            (item.getScore(rating.getKey()) != null || item.getValue(rating.getKey()) != null)) {
            itemSelectedListener.itemSelected(item, rating.getKey(), optionSelected);
          }

          if (valueChangeListener != null) {
            // The listener receives the option value, the chosen score (the item's if kept, else
            // the option's) and the required photo count.
            valueChangeListener.setValue(opt.getValue(), score, reqPhotos);
          }

          int col;
          if (TextUtils.isEmpty(opt.getColor())) {
            col = ContextCompat.getColor(context, R.color.status_999);
          } else {
            col = Color.parseColor(opt.getColor());
          }
          if (mFaded) {
            col = ColorUtils.setAlphaComponent(col, 100);
          }
          bg.setColor(col);
          bg.setStroke(context.getResources().getDimensionPixelSize(R.dimen.border_rating_opt), ColorUtils.blendARGB(col, Color.BLACK, 0.2f));
        } else {
          bg.setColor(ContextCompat.getColor(context, R.color.status_999));
          bg.setStroke(context.getResources().getDimensionPixelSize(R.dimen.border_rating_opt), ContextCompat.getColor(context, R.color.light_gray));
          if (valueChangeListener != null) {
            valueChangeListener.setValue(null, null, 0);
          }
        }

        // This runs on every selection when an item is given, so a selection matching the stored
        // value reaches itemSelected twice with the same arguments.
        if (itemSelectedListener != null && item != null) {
          if (opt == null) {
            itemSelectedListener.itemSelected(item, rating.getKey(), null);
          } else {
            String optionSelected = opt.getValue();
            itemSelectedListener.itemSelected(item, rating.getKey(), optionSelected);
          }
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    addView(mConditionalFieldLayout);

    //Handle the scenario where the Item Rating result isn't changeable, but the result are visible
    if (readOnly) {
      spinner.setEnabled(false);
    }
    TextView label = new TextView(context);
    label.setGravity(Gravity.CENTER);
    label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
    label.setPadding(0, context.getResources().getDimensionPixelSize(R.dimen.margin_rating_single_label), 0, 0);
    label.setText(rating.getLabel());
    // Faded labels keep their current color at alpha 50 of 255, about 20% opaque; the others use
    // md_gray_800.
    if (mFaded) {
      label.setTextColor(ColorUtils.setAlphaComponent(label.getCurrentTextColor(), 50));
    } else {
      label.setTextColor(ContextCompat.getColor(context, R.color.md_gray_800));
    }
    label.setSingleLine();
    label.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    addView(label);
  }

  public SelectRatingSpinnerAdapter getSelectRatingSpinnerAdapter() {
    return mAdapter;
  }

  @Override
  public void changeConditionalFieldBackground(Context context, int status, String value) {
    Drawable draw = null;
    // Statuses 1 and 2 set an active icon and a status background and record the status. Status 3
    // sets the neutral icon but changes the background only if the last recorded status was 3, so
    // after a 1 or 2 a later 3 keeps that background. Any other status leaves the background alone
    // and passes a null drawable to the adapter.
    switch (status) {
      case 1:
        draw = ContextCompat.getDrawable(context, R.drawable.btn_multi_active);
        Drawable negff = ContextCompat.getDrawable(context, R.drawable.bg_status_ff);
        //set neg field background to active
        mConditionalFieldLayout.setBackground(negff);
        previousStatus = 1;
        break;
      case 2:
        draw = ContextCompat.getDrawable(context, R.drawable.btn_multi_active_green);
        Drawable posdd = ContextCompat.getDrawable(context, R.drawable.bg_status_dd);
        mConditionalFieldLayout.setBackground(posdd);
        previousStatus = 2;
        break;
      case 3:
        draw = ContextCompat.getDrawable(context, R.drawable.btn_multi_whocares);
        if (previousStatus == 1 || previousStatus == 2) {
          //do nothing
        } else {
          Drawable normal = ContextCompat.getDrawable(context, R.drawable.bg_status_normal);
          mConditionalFieldLayout.setBackground(normal);
          previousStatus = 3;
        }
        break;
    }
    // This runs after the switch, so it also dims a background kept from an earlier call.
    if (mFaded) {
      mConditionalFieldLayout.getBackground().setAlpha(100);
    }

    // The drawable, possibly null, is stored in the adapter against the option value.
    getSelectRatingSpinnerAdapter().setDrawableForValue(value, draw);
    //To refresh image without changing the selection, to update with who cares icon
    getSelectRatingSpinnerAdapter().notifyDataSetChanged();
  }
}
