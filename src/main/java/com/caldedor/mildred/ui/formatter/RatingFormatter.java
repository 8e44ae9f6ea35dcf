package com.caldedor.mildred.ui.formatter;

import android.text.TextUtils;

import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.SelectRating;

/**
 * Picks the text to show and the value to store for rating options, falling back when a field is
 * empty: a label falls back to the value or key, and a check box value falls back to its key.
 * TextUtils.isEmpty treats null and "" alike.
 */
public class RatingFormatter {

    /**
     * The rating argument is not read; the option's value is returned as is.
     */
    public static String getValue(SelectRating selectRating, RatingOption ratingOption) {
        return ratingOption.getValue();
    }

    public static String getLabel(SelectRating selectRating, RatingOption ratingOption) {

        if (!TextUtils.isEmpty(ratingOption.getLabel()))
        {
            return ratingOption.getLabel();
        }
        else {
            return getValue(selectRating, ratingOption);
        }
    }

    public static String getValue(CheckBoxRating checkBoxRating) {
        if (!TextUtils.isEmpty(checkBoxRating.getValue())) {
            return checkBoxRating.getValue();
        } else {
            return checkBoxRating.getKey();
        }
    }

    public static String getLabel(CheckBoxRating checkBoxRating) {
        if(!TextUtils.isEmpty(checkBoxRating.getLabel())) {
            return checkBoxRating.getLabel();
        } else {
            // Chains two fallbacks, label then value then key, so an empty label and empty value
            // give the key.
            return getValue(checkBoxRating);
        }
    }

    public static String getLabel(RadioRating radioRating)
    {
        if(!TextUtils.isEmpty(radioRating.getLabel())) {
            return radioRating.getLabel();
        } else {
            return radioRating.getKey();
        }
    }

    public static String getValue(RadioRating radioRating, RatingOption ratingOption)
    {
        return ratingOption.getValue();
    }


}
