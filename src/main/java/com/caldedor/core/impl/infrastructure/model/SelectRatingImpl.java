/*
 * Models a rating of kind "select" whose possible answers are a list of RatingOption values. The
 * kind string is passed to RatingImpl by the three-argument constructor, and getOption finds an
 * option by its value with a linear scan.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.SelectRating;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SelectRatingImpl extends RatingImpl
        implements SelectRating {

    @SerializedName(value = "options")
    @Expose
    private List<RatingOption> mOptions;

    public SelectRatingImpl(final String id,
                            final String name,
                            final List<RatingOption> options) {
        super(id, name, "select");
        // Stores the caller's list reference as is.
        mOptions = options;
    }

    public SelectRatingImpl() {
    }

    @Override
    public List<RatingOption> getOptions() {
        // Read-only view, or an empty list when no options were set, so callers never get null.
        return mOptions != null ? Collections.unmodifiableList(mOptions) : Collections
                .<RatingOption>emptyList();
    }

    @Override
    public RatingOption getOption(final String value) {
        // Returns the first option whose value equals the argument; Objects.equals lets a null
        // value match an option whose value is null. With no options or no match the result is
        // null.
        if (mOptions != null) {
            for (final RatingOption o : mOptions) {
                if (Objects.equals(o.getValue(), value)) {
                    return o;
                }
            }
        }
        return null;
    }
}
