/*
 * After a RatingGroup is deserialized, raises the photo requirement to at least one for ratings
 * named in getValuesForRatingsRequiringPhoto. The map's keys are ignored; every string in every
 * list is checked against every rating in the group. A rating matches when the string contains its
 * key, as a substring and not by equality. For a match, a checkbox rating has its own minimum
 * raised from 0 to 1. Radio and select ratings instead raise each option whose value equals the
 * whole string. Minimums above zero are never changed, so running this twice gives the same
 * result.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.RatingGroup;
import com.caldedor.core.model.RatingOption;
import com.caldedor.core.model.SelectRating;

import io.gsonfire.PostProcessor;

import java.util.List;

class RatingGroupPostProcessor implements PostProcessor<RatingGroup> {
    @Override
    public void postDeserialize(RatingGroup ratingGroup, JsonElement jsonElement, Gson gson) {

        for (List<String> values : ratingGroup.getValuesForRatingsRequiringPhoto().values()) {
            for (String value : values) {
                for (Rating rating : ratingGroup.getRatings()) {
                    // Example: with the value "abc", ratings keyed "ab" and "abc" both match,
                    // because contains tests for a substring.
                    if (value.contains(rating.getKey())) {
                        if (rating instanceof CheckBoxRating) {
                            CheckBoxRating cb = (CheckBoxRating) rating;
                            if (cb.getMinimumPhotos() == 0) {
                                cb.setMinimumPhotos(1);
                            }
                        }

                        if (rating instanceof RadioRating) {
                            for (RatingOption option : ((RadioRating) rating).getOptions()) {
                                // Options use exact equality, so an option is raised only when its
                                // value equals the whole string and that string also contains the
                                // rating's key. An option whose getValue is null throws here.
                                if (option.getValue().equals(value) && option.getMinimumPhotos() == 0) {
                                    option.setMinimumPhotos(1);
                                }
                            }
                        }

                        if (rating instanceof SelectRating) {
                            for (RatingOption option : ((SelectRating) rating).getOptions()) {
                                if (option.getValue().equals(value) && option.getMinimumPhotos() == 0) {
                                    option.setMinimumPhotos(1);
                                }
                            }
                        }

                    }
                }
            }
        }
    }


    @Override
    public void postSerialize(JsonElement jsonElement, RatingGroup ratingGroup, Gson gson) {

    }
}
