/*
 * Describes the insurance product nested in a LifeInsurance: three string fields that Gson fills
 * and getters expose.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a life insurance product; notes holds its image link.
 */
public class LifeInsuranceProvider implements Serializable {
    /**
     * Null when the JSON omits the key, as with the other two fields.
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("provider")
    private String provider;

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getProvider() {
        return provider;
    }
}
