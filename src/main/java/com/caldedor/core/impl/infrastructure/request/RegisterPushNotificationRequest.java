/*
 * A request body with the push token under the key "token", which is the field's own name, and
 * device_type set to 1 for every instance.
 */
package com.caldedor.core.impl.infrastructure.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterPushNotificationRequest {
    @Expose
    private String token;
    @Expose
    @SerializedName(value = "device_type")
    private int deviceType = 1;

    public RegisterPushNotificationRequest(String token){
        this.token = token;
    }
}
