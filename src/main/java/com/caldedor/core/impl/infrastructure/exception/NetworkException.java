/*
 * Carries an error reported by the remote service as a checked exception. The Gson annotations map
 * the JSON keys code, status, title, detail and params onto the five fields. getMessage returns
 * the detail text, so ordinary exception logging shows what the server said. The constants are
 * code values that callers compare against getCode().
 */
package com.caldedor.core.impl.infrastructure.exception;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class NetworkException extends Exception {
    /**
     * Callers match these against getCode() as exact strings, so the spaces in some values and the
     * underscores in others must stay exactly as written.
     */
    public static final String CODE_INVALID_AUTHENTICATION = "invalid_authentication";
    public static final String CODE_NOT_FOUND = "not found";
    public static final String CODE_UNAUTHORIZED = "unauthorized";
    public static final String CODE_UNAUTHENTICATED = "unauthenticated";
    public static final String CODE_USER_EXISTS = "user exists";
    public static final String CODE_INVALID_CREDENTIALS = "invalid_credentials";
    public static final String CODE_USER_NOT_MEMBER_OF_ANY_BUSINESS = "user_not_member_of_any_business";
    public static final String CODE_EMAIL_NOT_FOUND = "email_not_found";
    public static final String CODE_FOLDER_ACCESS_DENIED = "folder_access_denied";
    public static final String CODE_INVALID_DELEGATED_TOKEN = "invalid_delegated_token";


    @Expose
    @SerializedName(value = "code")
    private final String mCode;
    @Expose
    @SerializedName(value = "status")
    private final String mStatus;
    @Expose
    @SerializedName(value = "title")
    private final String mTitle;
    @Expose
    @SerializedName(value = "detail")
    private final String mDetail;
    @Expose
    @SerializedName(value = "params")
    private final Map<String, String> mParams;

    public NetworkException(String code, String status, String title, String detail, Map<String, String> params) {
        mCode = code;
        mStatus = status;
        mTitle = title;
        mDetail = detail;
        mParams = params;
    }

    /**
     * No message is passed to the Exception constructor, so this override is what makes
     * getMessage() return the server's detail instead of null.
     */
    @Override
    public String getMessage() {
        return mDetail;
    }

    public String getCode() {
        return mCode;
    }

    @Deprecated
    public String getStatus() {
        return mStatus;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDetail() {
        return mDetail;
    }

    public Map<String, String> getParams() {
        return mParams;
    }

    /**
     * The params map is left out of this text, so logs built from toString() show only code,
     * status, title and detail.
     */
    @Override
    public String toString() {
        return "NetworkException{" +
                "mCode='" + mCode + '\'' +
                ", mStatus='" + mStatus + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDetail='" + mDetail + '\'' +
                '}';
    }
}
