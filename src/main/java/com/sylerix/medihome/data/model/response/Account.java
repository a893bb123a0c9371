/*
 * Gson model of the user's profile, used both to parse the profile and, through its setters, to
 * build the body of a profile update. Every field but avatar has a setter, so the avatar list can
 * only come from parsed JSON. Unset fields stay null, false or 0. By Gson's default, null strings
 * are left out of the output, while primitives are written with their default values.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the account profile: read from and sent to auth/user/update-profiles.
 */
public class Account implements Serializable {
    @Expose
    @SerializedName("display_name")
    private String displayName;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * Kept as the raw string the server sends; no date format is checked here.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("email")
    private String email;
    /**
     * A boolean under the gender key; this class does not decide which value means which gender.
     */
    @Expose
    @SerializedName("gender")
    private boolean gender;
    @Expose
    @SerializedName("invited_by")
    private String invitedBy;
    @Expose
    @SerializedName("avatar")
    private List<Image> avatar;
    /**
     * Defaults to 0 when absent. Its setter lets a caller change the local value without
     * reparsing.
     */
    @Expose
    @SerializedName("medihome_point")
    private int medihomePoint;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public String getInvitedBy() {
        return invitedBy;
    }

    public void setInvitedBy(String invitedBy) {
        this.invitedBy = invitedBy;
    }

    public List<Image> getAvatar() {
        return avatar;
    }

    public int getMedihomePoint() {
        return medihomePoint;
    }

    public void setMedihomePoint(int medihomePoint) {
        this.medihomePoint = medihomePoint;
    }
}
