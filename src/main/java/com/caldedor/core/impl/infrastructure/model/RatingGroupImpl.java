/*
 * Holds one group of ratings read from JSON by Gson, which matches each field by its serialized
 * name. A group has a label, the ratings themselves, a photo minimum, a value flag and three
 * string-keyed maps whose entries are lists of strings. Instances come either from Gson through
 * the no-argument constructor or from the full constructor. The collection getters never return
 * null: a missing field gives an empty collection, and otherwise they return a read-only view over
 * the stored one.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.RatingGroup;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class RatingGroupImpl implements RatingGroup {

    @SerializedName(value = "label")
    @Expose
    private String mLabel;

    @SerializedName(value = "ratings")
    @Expose
    private List<Rating> mRatings;

    /**
     * Read from the JSON key "requiresPhoto". Like the other two maps it may be absent, in which
     * case it stays null and its getter substitutes an empty map.
     */
    @Expose
    @SerializedName(value = "requiresPhoto")
    private Map<String, List<String>> mValuesForRatingsRequiringPhoto;

    /**
     * Stays 0 when the JSON omits "minimumPhotos".
     */
    @Expose
    @SerializedName(value = "minimumPhotos")
    private int mMinimumPhotos;

    @Expose
    @SerializedName(value = "requiresNote")
    private Map<String, List<String>> mValuesForRatingsRequiringNotes;

    @Expose
    @SerializedName(value = "requiresValue")
    private boolean mRequiresValue;

    @Expose
    @SerializedName(value = "requiresScore")
    private Map<String, List<String>> mValuesForRatingsRequiringScore;

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public List<Rating> getRatings() {
        // This is a read-only view, not a copy, so later changes to the list handed to the
        // constructor still show through it.
        return mRatings != null ? Collections.unmodifiableList(mRatings) : Collections.emptyList();
    }

    /**
     * Stores every argument by reference, with no copying or null checks. Nulls are tolerated
     * because each collection getter substitutes an empty collection.
     */
    public RatingGroupImpl(String label, List<Rating> ratings, Map<String, List<String>> valuesForRatingsRequiringPhoto, int minimumPhotos, Map<String, List<String>> valuesForRatingsRequiringNotes, boolean requiresValue, Map<String, List<String>> valuesForRatingsRequiringScore) {
        mLabel = label;
        mRatings = ratings;
        mValuesForRatingsRequiringPhoto = valuesForRatingsRequiringPhoto;
        mMinimumPhotos = minimumPhotos;
        mValuesForRatingsRequiringNotes = valuesForRatingsRequiringNotes;
        mRequiresValue = requiresValue;
        mValuesForRatingsRequiringScore = valuesForRatingsRequiringScore;
    }

    public RatingGroupImpl() {
    }

    @Override
    public int getMinimumPhotos() {
        return mMinimumPhotos;
    }

    @Override
    public Map<String, List<String>> getValuesForRatingsRequiringPhoto() {
        return mValuesForRatingsRequiringPhoto != null ? Collections.unmodifiableMap(mValuesForRatingsRequiringPhoto) : Collections.emptyMap();
    }

    @Override
    public Map<String, List<String>> getValuesForRatingsRequiringNotes() {
        return mValuesForRatingsRequiringNotes != null ? Collections.unmodifiableMap(mValuesForRatingsRequiringNotes) : Collections.emptyMap();
    }

    @Override
    public boolean getRequiresValue() {
        return mRequiresValue;
    }

    @Override
    public Map<String, List<String>> getValuesForRatingsRequiringScore() {
        return mValuesForRatingsRequiringScore != null ? Collections.unmodifiableMap(mValuesForRatingsRequiringScore) : Collections.emptyMap();
    }
}
