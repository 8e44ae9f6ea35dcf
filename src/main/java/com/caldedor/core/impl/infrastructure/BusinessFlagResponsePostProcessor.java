/*
 * Runs after Gson has filled a BusinessFlagResponse and copies each key of its business flag map
 * into the matching value as that value's business id.
 */
package com.caldedor.core.impl.infrastructure;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.caldedor.core.impl.infrastructure.response.BusinessFlagResponse;

import io.gsonfire.PostProcessor;

class BusinessFlagResponsePostProcessor implements PostProcessor<BusinessFlagResponse> {
    @Override
    public void postDeserialize(BusinessFlagResponse businessFlagResponse, JsonElement jsonElement, Gson gson) {

        // Each value is looked up again by its key, so a null value in the map throws a
        // NullPointerException.
        for (String key : businessFlagResponse.getBusinessFlags().keySet()) {
            (businessFlagResponse.getBusinessFlags().get(key)).setBusinessId(key);
        }
    }

    @Override
    public void postSerialize(JsonElement jsonElement, BusinessFlagResponse businessFlagResponse, Gson gson) {

    }
}
