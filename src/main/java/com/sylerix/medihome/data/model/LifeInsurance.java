/*
 * Describes one life insurance entry from JSON. The provider object nested under the
 * health_insurance key carries the product's name, notes and provider.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a life insurance of a patient.
 */
public class LifeInsurance implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as the raw JSON string; no date parsing happens here.
     */
    @Expose
    @SerializedName("end_date")
    private String endDate;
    @Expose
    @SerializedName("health_insurance")
    private LifeInsuranceProvider healthInsurance;

    public String getName() {
        return name;
    }

    public String getEndDate() {
        return endDate;
    }

    public LifeInsuranceProvider getHealthInsurance() {
        return healthInsurance;
    }
}
