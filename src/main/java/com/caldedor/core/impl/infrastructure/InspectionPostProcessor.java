/*
 * Sets the back-reference to the inspection on each section and on each header and footer field
 * after deserialization. This lets child objects reach their parent even though the nested JSON
 * carries no such link.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.caldedor.core.model.HeaderFooterField;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Section;

import io.gsonfire.PostProcessor;

class InspectionPostProcessor implements PostProcessor<Inspection> {
    @Override
    public void postDeserialize(Inspection inspection, JsonElement jsonElement, Gson gson) {

        // getSections, getHeaderFields and getFooterFields must not return null, or the matching
        // loop throws a NullPointerException.
        for (Section section : inspection.getSections()) {
            section.setInspection(inspection);
        }

        for (HeaderFooterField field : inspection.getHeaderFields()) {
            field.setInspection(inspection);
        }

        for (HeaderFooterField field : inspection.getFooterFields()) {
            field.setInspection(inspection);
        }

    }

    @Override
    public void postSerialize(JsonElement jsonElement, Inspection inspection, Gson gson) {

    }
}
