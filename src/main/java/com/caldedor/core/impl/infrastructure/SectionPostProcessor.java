/*
 * After a Section is deserialized, sets each of its items' section reference back to that section.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.caldedor.core.model.Item;
import com.caldedor.core.model.Section;

import io.gsonfire.PostProcessor;

class SectionPostProcessor implements PostProcessor<Section> {
    @Override
    public void postDeserialize(Section section, JsonElement jsonElement, Gson gson) {
        // getItems must not return null, or the loop throws.
        for (Item item : section.getItems()) {
            item.setSection(section);
        }
    }

    @Override
    public void postSerialize(JsonElement jsonElement, Section section, Gson gson) {

    }
}
