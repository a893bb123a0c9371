/*
 * This is the leaf of the result tree: the same four text fields as XetNghiemItem, but with no
 * list of details, so the nesting stops one level below the main line.
 */
package com.sylerix.medihome.data.model.response.drbinh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a sub-line of a lab test result line.
 */
public class XetNghiemItemDetail implements Serializable {
    @Expose
    @SerializedName("action_name")
    private String actionName;
    @Expose
    @SerializedName("results")
    private String results;
    /**
     * This is text, as the server sends it, and it is never compared with results here.
     */
    @Expose
    @SerializedName("normal_value")
    private String normalValue;
    @Expose
    @SerializedName("unit")
    private String unit;

    public String getActionName() {
        return actionName;
    }

    public String getResults() {
        return results;
    }

    public String getNormalValue() {
        return normalValue;
    }

    public String getUnit() {
        return unit;
    }
}
