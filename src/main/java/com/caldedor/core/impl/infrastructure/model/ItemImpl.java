/*
 * Models one checklist item inside a section: name, info, rating group id, rating values and
 * scores keyed by rating key, photo ids and notes. It reaches its inspection and rating group
 * through the section back reference (section, then inspection, then
 * getRatingGroup(ratingGroupId)). requiresValue, requiresNoteConditionalValue,
 * calculateMinimumPhotos and getUniqueIndex therefore need a section to be set first. Both
 * constructors start with an empty value map, score map and photo list. Setters copy their input,
 * and getters return read-only views.
 */
package com.caldedor.core.impl.infrastructure.model;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.RatingGroup;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.Section;
import com.caldedor.core.model.SelectRating;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemImpl implements Item {

    @Expose
    @SerializedName(value = "name")
    private String mName;

    @Expose
    @SerializedName(value = "info")
    private String mInfo;

    @Expose
    @SerializedName(value = "ratingGroupId")
    private String mRatingGroupId;

    //Key = rating key
    //Value = rating value
    @Expose
    @SerializedName(value = "values")
    Map<String, String> mValues;

    @Expose
    @SerializedName(value = "scores")
    Map<String, Double> mScores;

    @Expose
    @SerializedName(value = "photos")
    private List<String> mPhotos;

    @Expose
    @SerializedName(value = "notes")
    private String mNotes;

    @Expose
    @SerializedName(value = "minimumPhotos")
    private int mMinimumPhotos;

    @Expose
    @SerializedName(value = "taskWorkCategoryId")
    private String mTaskWorkCategoryId;

    /**
     * Has no JSON key. It is set by the constructor or setSection, and hashCode reads it.
     */
    private Section mSection;

    public ItemImpl(Section section, String name, String info, String ratingGroupId) {
        mSection = section;
        mName = name;
        mInfo = info;
        mRatingGroupId = ratingGroupId;
        mValues = new HashMap<>();
        mScores = new HashMap<>();
        mPhotos = new ArrayList<>();
    }

    @Override
    public Section getSection() {
        return mSection;
    }

    @Override
    public void setSection(final Section section) {
        mSection = section;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(final String name) {
        mName = name;
    }

    @Override
    public Double getScore(final String ratingKey) {
        // Returns null when no score is recorded for the key.
        return getScores().get(ratingKey);
    }

    @Override
    public String getRatingGroupId() {
        return mRatingGroupId;
    }

    @Override
    public void setRatingGroupId(final String ratingGroupId) {
        mRatingGroupId = ratingGroupId;
    }

    @Override
    @NonNull
    public Map<String, String> getValues() {
        return Collections.unmodifiableMap(mValues);
    }

    @Override
    public void setValues(@NonNull Map<String, String> values) {
        mValues = new HashMap<>(values);
    }

    @Nullable
    @Override
    public String getValue(final String ratingKey) {
        return mValues.get(ratingKey);
    }

    @Override
    public void setValue(String ratingKey, String ratingValue) {
        if (ratingValue == null) {
            mValues.remove(ratingKey);
        } else {
            mValues.put(ratingKey, ratingValue);
        }

    }

    @Override
    @Nullable
    public String getInfo() {
        return mInfo;
    }

    @Override
    public void setInfo(final String info) {
        mInfo = info;
    }

    @Nullable
    @Override
    public String getNotes() {
        return mNotes;
    }

    @Override
    public void setNotes(String notes) {
        mNotes = notes;
    }

    @NonNull
    @Override
    public List<String> getPhotos() {
        // Returns an empty list in place of a null photo list.
        return mPhotos == null ? Collections.<String>emptyList() : Collections.unmodifiableList(mPhotos);

    }

    @Override
    public void setPhotos(@NonNull final List<String> photos) {
        mPhotos = new ArrayList<>(photos);

    }

    @NonNull
    @Override
    public Map<String, Double> getScores() {
        return Collections.unmodifiableMap(mScores);
    }

    @Override
    public void setScores(@NonNull Map<String, Double> scores) {
        mScores = new HashMap<>(scores);
    }

    @Override
    public void addPhoto(String id) {
        // Appends without checking, so the same id can appear twice.
        mPhotos.add(id);
    }

    public ItemImpl() {
        mValues = new HashMap<>();
        mScores = new HashMap<>();
        mPhotos = new ArrayList<>();
    }

    @Override
    public void removePhotos(@NonNull final Set<String> photosToRemove) {
        // removeAll drops every occurrence of each id in the set.
        mPhotos.removeAll(photosToRemove);
    }

    @Override
    public int hashCode() {
        // Combines the values, name and section hashes, so name and section must be non-null here.
        // Changing any of them changes the hash.
        int result = mValues.hashCode();
        result = 31 * result + mName.hashCode();
        result = 31 * result + mSection.hashCode();
        return result;
    }

    @Override
    public void cloneInto(Item item) {

        // Copies only name, rating group id, info and section. Values, scores, photos, notes and
        // task work category are not carried over.
        item.setName(mName);
        item.setRatingGroupId(mRatingGroupId);
        item.setInfo(mInfo);
        item.setSection(mSection);
    }

    @Override
    public boolean setScore(String ratingKey, Double score) {
        // Returns true only when the map changed. No entry plus 2.0 inserts it and returns true.
        // An existing 2.0 given 2.0 returns false. An existing entry given null is removed and
        // returns true. No entry given null returns false.
        boolean result = true;
        if (score == null && mScores.containsKey(ratingKey)) {
            mScores.remove(ratingKey);
        } else if (score != null && mScores.containsKey(ratingKey) && !score.equals(mScores.get(ratingKey))) {
            mScores.put(ratingKey, score);
        } else if (score != null && !mScores.containsKey(ratingKey)) {
            mScores.put(ratingKey, score);
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

    }

    @Override
    public int getIndex() {
        // Returns -1 without a section or item list. indexOf finds the item using equals.
        return getSection() != null && getSection().getItems() != null ? getSection().getItems().indexOf(this) : -1;
    }

    @Override
    public String getUniqueIndex() {
        // Item position, then section position. For example, the third item of section 1 gives
        // "2.1". A null section throws NullPointerException.
        return Integer.toString(getSection().getItems().indexOf(this)) + "." + Integer.toString(getSection().getIndex());
    }

    @Override
    public boolean requiresValue() {
        // False when the section has no inspection. Otherwise the answer is the rating group's
        // requires-value flag.
        return getSection().getInspection() != null && (getSection().getInspection().getRatingGroup(getRatingGroupId())).getRequiresValue();
    }

    @Override
    public boolean hasValue() {
        // Any non-empty value counts. For example, {"a": "", "b": "x"} is true and {"a": ""} is
        // false.
        boolean responded = false;
        for (final String v : getValues().values()) {
            if (!TextUtils.isEmpty(v)) {
                responded = true;
                break;
            }
        }
        return responded;
    }

    @Override
    public Inspection getInspection() {
        return getSection().getInspection();
    }

    @Override
    public boolean requiresNoteConditionalValue() {
        // The rating group maps each rating key to the values that demand a note. The method is
        // true when a current value appears in its key's list and notes are empty. For example,
        // {"cond": ["poor"]} with value "poor" and no notes gives true, while notes "cracked" give
        // false.
        final Map<String, List<String>> rr = getRatingGroup().getValuesForRatingsRequiringNotes();
        if (rr.isEmpty()) {
            return false;
        }
        for (final Map.Entry<String, String> v : getValues().entrySet()) {
            final List<String> list = rr.get(v.getKey());
            if (list != null && list.contains(v.getValue()) && TextUtils.isEmpty(getNotes())) {
                return true;
            }
        }

        return false;

    }

    @Override
    public int calculateMinimumPhotos() {

        // Takes the highest minimum among the options matching a stored value. A checkbox counts
        // when the stored value equals its own value; radio and select ratings check each option.
        // Other rating types add nothing. For example, a radio option "poor" needing 2 photos, a
        // group minimum of 1 and value "poor" give 2.
        int photos = 0;
        for (final Rating rating : getRatingGroup().getRatings()) {

            if (rating instanceof CheckBoxRating) {
                if (getValues().entrySet().contains(new AbstractMap.SimpleEntry<>(rating.getKey(), ((CheckBoxRating) rating).getValue()))) {
                    photos = Math.max(photos, ((CheckBoxRating) rating).getMinimumPhotos());
                }
            } else if (rating instanceof RadioRating) {
                for (final RatingOption rc : ((RadioRating) rating).getOptions()) {
                    if (getValues().entrySet().contains(new AbstractMap.SimpleEntry<>(rating.getKey(), rc.getValue()))) {
                        photos = Math.max(photos, rc.getMinimumPhotos());
                    }
                }
            } else if (rating instanceof SelectRating) {
                for (final RatingOption vc : ((SelectRating) rating).getOptions()) {
                    if (getValues().entrySet().contains(new AbstractMap.SimpleEntry<>(rating.getKey(), vc.getValue()))) {
                        photos = Math.max(photos, vc.getMinimumPhotos());
                    }
                }
            }


        }
        // Never returns less than the rating group's own minimum.
        return Math.max(photos, getRatingGroup().getMinimumPhotos());
    }

    @Override
    public RatingGroup getRatingGroup() {
        // Throws IllegalStateException, through the inspection, when the inspection has no rating
        // groups. A null section throws NullPointerException.
        return getInspection().getRatingGroup(getRatingGroupId());
    }

    @Override
    public String getTaskWorkCategoryId() {
        return mTaskWorkCategoryId;
    }

    @Override
    public void setTaskWorkCategoryId(String id) {
        mTaskWorkCategoryId = id;
    }


}
