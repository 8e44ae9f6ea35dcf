package com.caldedor.core.impl.infrastructure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.RadioRating;
import com.caldedor.core.model.Rating;
import com.caldedor.core.model.SelectRating;

import io.gsonfire.TypeSelector;

/**
 * Picks the concrete rating interface from the "type" field. If the field is missing, getAsString
 * is called on null and throws.
 */
class RatingTypeSelector implements TypeSelector<Rating> {
    @Override public Class<? extends Rating> getClassForElement(JsonElement readElement) {
        final JsonObject jsonElement = readElement.getAsJsonObject();

        String type = jsonElement.get("type").getAsString();

        switch (type) {
            case "checkbox": return CheckBoxRating.class;
            case "select": return SelectRating.class;
            case "radio": return RadioRating.class;
        }

        // Any type other than checkbox, select or radio fails the whole deserialization.
        throw new RuntimeException("Invalid Rating Type: " + type);
    }
}
