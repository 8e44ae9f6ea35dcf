package com.caldedor.core.impl.infrastructure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.caldedor.core.impl.infrastructure.model.CheckBoxRatingImpl;
import com.caldedor.core.impl.infrastructure.model.RadioRatingImpl;
import com.caldedor.core.impl.infrastructure.model.SelectRatingImpl;
import com.caldedor.core.model.Rating;

import io.gsonfire.TypeSelector;

/**
 * Picks the concrete rating class from the "type" field. If the field is missing, getAsString
 * is called on null and throws.
 */
class RatingTypeSelector implements TypeSelector<Rating> {
    @Override public Class<? extends Rating> getClassForElement(JsonElement readElement) {
        final JsonObject jsonElement = readElement.getAsJsonObject();

        String type = jsonElement.get("type").getAsString();

        switch (type) {
            // Impl classes: gson-fire does not pass a selected interface on to that interface's
            // own selector, so Gson would try to instantiate the interface.
            case "checkbox": return CheckBoxRatingImpl.class;
            case "select": return SelectRatingImpl.class;
            case "radio": return RadioRatingImpl.class;
        }

        // Any type other than checkbox, select or radio fails the whole deserialization.
        throw new RuntimeException("Invalid Rating Type: " + type);
    }
}
