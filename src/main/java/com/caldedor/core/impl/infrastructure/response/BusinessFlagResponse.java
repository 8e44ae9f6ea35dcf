/*
 * Gson target for a "business_flags" object that maps each string key to a ReleaseFlag. The field
 * has no default, so the getter returns null when the key is absent.
 */
package com.caldedor.core.impl.infrastructure.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.ReleaseFlag;

import java.util.Map;

public class BusinessFlagResponse {
    @Expose
    @SerializedName("business_flags")
    private Map<String, ReleaseFlag> mBusinessFlags;

    public Map<String, ReleaseFlag> getBusinessFlags() {
        return mBusinessFlags;
    }
}
