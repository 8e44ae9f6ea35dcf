/*
 * After a ReportType is deserialized, copies each preset map key into the matching preset as its
 * id, so a preset knows the key it was stored under.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;

import io.gsonfire.PostProcessor;

import java.util.Map;

class ReportTypePostProcessor implements PostProcessor<ReportType> {
    @Override
    public void postDeserialize(ReportType reportType, JsonElement jsonElement, Gson gson) {
        for (Map.Entry<String, ReportTypePreset> entry : reportType.getPresets().entrySet()) {
            // A null preset is skipped, so a key mapped to JSON null leaves no id to set and does
            // not throw.
            if (entry.getValue() != null) {
                entry.getValue().setId(entry.getKey());
            }
        }
    }

    @Override
    public void postSerialize(JsonElement jsonElement, ReportType reportType, Gson gson) {

    }
}
