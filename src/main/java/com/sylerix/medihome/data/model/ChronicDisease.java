/*
 * Gson model mostly filled by the server: the app sets only id, template code and input value, and
 * the remaining fields are read back through getters only. Numeric fields are primitives, so a key
 * missing from the JSON leaves them at 0 rather than null.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one measured value of a chronic disease index; the server fills status, color and ranges.
 */
public class ChronicDisease implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Code of the template this value is measured against; read and set as given.
     */
    @Expose
    @SerializedName("chronic_disease_template_code")
    private String chronicDiseaseTemplateCode;
    /**
     * Stored as a double, so whole and fractional readings use the same field.
     */
    @Expose
    @SerializedName("input_value")
    private double inputValue;
    @Expose
    @SerializedName("unit")
    private String unit;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Normal range bounds; when they are missing from the JSON, both read as 0.
     */
    @Expose
    @SerializedName("normal_value_min")
    private double normalValueMin;
    @Expose
    @SerializedName("normal_value_max")
    private double normalValueMax;
    /**
     * Age bounds that go with that normal range, stored as doubles like the value bounds.
     */
    @Expose
    @SerializedName("normal_age_min")
    private double normalAgeMin;
    @Expose
    @SerializedName("normal_age_max")
    private double normalAgeMax;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChronicDiseaseTemplateCode() {
        return chronicDiseaseTemplateCode;
    }

    public void setChronicDiseaseTemplateCode(String chronicDiseaseTemplateCode) {
        this.chronicDiseaseTemplateCode = chronicDiseaseTemplateCode;
    }

    public double getInputValue() {
        return inputValue;
    }

    public void setInputValue(double inputValue) {
        this.inputValue = inputValue;
    }

    public String getUnit() {
        return unit;
    }

    public String getColor() {
        return color;
    }

    public String getStatus() {
        return status;
    }

    public double getNormalValueMin() {
        return normalValueMin;
    }

    public double getNormalValueMax() {
        return normalValueMax;
    }

    public double getNormalAgeMin() {
        return normalAgeMin;
    }

    public double getNormalAgeMax() {
        return normalAgeMax;
    }
}
