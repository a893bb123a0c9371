/*
 * A lab test result line decoded from JSON: its name, result, normal value and unit, which are all
 * kept as text, plus sub-lines that have the same four fields in XetNghiemItemDetail.
 */
package com.sylerix.medihome.data.model.response.drbinh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one line of a lab test result.
 */
public class XetNghiemItem implements Serializable {
    @Expose
    @SerializedName("action_name")
    private String actionName;
    /**
     * The result is a plain String, so no number parsing and no check against normal_value happens
     * in this class.
     */
    @Expose
    @SerializedName("results")
    private String results;
    @Expose
    @SerializedName("normal_value")
    private String normalValue;
    @Expose
    @SerializedName("unit")
    private String unit;
    /**
     * If the JSON has no test_item_details key, Gson leaves this field null, so check it before
     * you iterate.
     */
    @Expose
    @SerializedName("test_item_details")
    private List<XetNghiemItemDetail> testItemDetails;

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

    public List<XetNghiemItemDetail> getTestItemDetails() {
        return testItemDetails;
    }
}
