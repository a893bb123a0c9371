package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.response.Account;

import java.io.Serializable;

/**
 * Gson model of another user found by phone number.
 */
public class UserAccount implements Serializable {
    @Expose
    @SerializedName("user_profiles")
    private Account userProfiles;

    public Account getUserProfiles() {
        return userProfiles;
    }
}
