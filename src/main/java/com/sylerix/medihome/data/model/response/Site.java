/*
 * Holds one site's details as read from JSON: name, codes, type and level, contact data,
 * bank-transfer fields, coordinates, and an avatar image list. All fields have getters, but only
 * code has a setter, so a Site created with new stays empty apart from that field.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.io.Serializable;
import java.util.List;

public class Site implements Serializable {
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * getAvatar returns the stored list itself, not a copy. It is null when the JSON omits
     * "avatar".
     */
    @Expose
    @SerializedName("avatar")
    private List<Image> avatar;
    @Expose
    @SerializedName("bank_name")
    private String bankName;
    @Expose
    @SerializedName("bank_number")
    private String bankNumber;
    @Expose
    @SerializedName("bank_receiver")
    private String bankReceiver;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * lat and lon are plain doubles. An absent key gives 0.0, which is a valid coordinate, so
     * these fields alone cannot tell a missing location from the point 0,0.
     */
    @Expose
    @SerializedName("lat")
    private double lat;
    @Expose
    @SerializedName("level")
    private String level;
    @Expose
    @SerializedName("lon")
    private double lon;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * no is an int separate from id, and nothing in the class relates the two.
     */
    @Expose
    @SerializedName("no")
    private int no;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("route")
    private String route;
    @Expose
    @SerializedName("type")
    private String type;

    public String getAddress() {
        return address;
    }

    public List<Image> getAvatar() {
        return avatar;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public String getBankReceiver() {
        return bankReceiver;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public String getLevel() {
        return level;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public int getNo() {
        return no;
    }

    public String getPhone() {
        return phone;
    }

    public String getRoute() {
        return route;
    }

    public String getType() {
        return type;
    }

    /**
     * Changes only code. Name, address and the other fields are not reloaded to match the new
     * code.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
