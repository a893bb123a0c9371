/*
 * Holds the token answer's four strings as Gson fills them. It has no setters, so a new token
 * means a newly parsed object.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the oauth token answer. Serializable, as it travels in an Intent.
 */
public class Login implements Serializable {
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    /**
     * Returned exactly as sent; this class keeps no expiry and does no refresh itself.
     */
    @Expose
    @SerializedName("refresh_token")
    private String refreshToken;
    @Expose
    @SerializedName("user_key")
    private String userKey;
    @Expose
    @SerializedName("user_type")
    private String userType;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getUserType() {
        return userType;
    }
}
