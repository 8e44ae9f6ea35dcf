/*
 * After a Report is deserialized, copies each signatory map key into that signatory as its id.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.Signatory;

import io.gsonfire.PostProcessor;

import java.util.Map;

class ReportPostProcessor implements PostProcessor<Report> {
    @Override
    public void postDeserialize(Report report, JsonElement jsonElement, Gson gson) {

        // A null signatory in the map throws a NullPointerException on setId.
        for (Map.Entry<String, Signatory> signatoryEntry : report.getSignatories().entrySet()) {
            signatoryEntry.getValue().setId(signatoryEntry.getKey());
        }
    }

    @Override
    public void postSerialize(JsonElement jsonElement, Report report, Gson gson) {

    }
}
