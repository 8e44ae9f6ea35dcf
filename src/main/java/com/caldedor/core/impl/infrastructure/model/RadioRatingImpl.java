/*
 * A rating with a list of choices. The constructor passes type "radio" to the base class and keeps
 * the given list as is, without copying. getOptions returns a read-only view, or an empty list
 * when no list is set.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.RatingOption;

import java.util.Collections;
import java.util.List;

public class RadioRatingImpl extends RatingImpl implements RadioRating {

    @Expose
    @SerializedName(value = "options")
    private List<RatingOption> mOptions;

    public RadioRatingImpl() {
    }

    public RadioRatingImpl(final String ratingKey, final String ratingGroup, final List<RatingOption> options) {
        super(ratingKey, ratingGroup, "radio");
        mOptions = options;
    }

    @Override
    public List<RatingOption> getOptions() {
        return mOptions != null ? Collections.unmodifiableList(mOptions) : Collections.<RatingOption>emptyList();
    }
}
