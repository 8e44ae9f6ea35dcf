/*
 * Holds the values carried in an OAuth auth code, read from or written to JSON by Gson under the
 * short keys in @SerializedName. For example, {"did":"d1","t":"x"} gives DeviceID "d1" and Token
 * "x", and any absent key leaves its field null.
 */
package com.caldedor.mildred.auth.util;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;

/**
 * Represents the object in the authcode from the OAuth server
 */
public class OAuthToken {
  /**
   * Lombok generates getters from the field names as written, so this one is getDeviceID().
   */
  @SerializedName("did") @Getter private final String DeviceID;
  @SerializedName("t") @Getter private final String Token;
  @SerializedName("u") @Getter private final String Username;
  @SerializedName("uid") @Getter private final String UserID;
  @SerializedName("url") @Getter private final String BaseURL;

  @Override
  public String toString() {
    // Every field is formatted in, the token included, and nulls print as "null".
    return String.format(
      "Device ID: %s, Token: %s, Username: %s UserID: %s, BaseURL: %s",
      DeviceID,
      Token,
      Username,
      UserID,
      BaseURL);
  }

  public OAuthToken(String deviceID, String token, String username, String userID, String baseURL) {
    DeviceID = deviceID;
    Token = token;
    Username = username;
    UserID = userID;
    BaseURL = baseURL;
  }
}
