/*
 * Gson model of one BMI entry. The app sets id, patient record id, template code, time, height and
 * weight, and reads back bmi, color, comment, status and the normal range through getters only.
 * The read flag is the only field that is both read and set. Primitive fields mean that missing
 * keys arrive as 0 or false.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one BMI entry; the server computes bmi, status, color and ranges.
 */
public class ChronicDiseaseBmi implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Write-only from Java: set before sending and never read in this class.
     */
    @Expose
    @SerializedName("patient_record_id")
    private int patientRecordId;
    @Expose
    @SerializedName("chronic_disease_template_code")
    private String chronicDiseaseTemplateCode;
    /**
     * Long time value, serialized as a number under input_time.
     */
    @Expose
    @SerializedName("input_time")
    private long inputTime;
    /**
     * Height and weight are the inputs; bmi is not computed in this class, only read from the
     * JSON.
     */
    @Expose
    @SerializedName("input_height")
    private double inputHeight;
    @Expose
    @SerializedName("input_weight")
    private double inputWeight;
    /**
     * Getter only: the value comes from the parsed response.
     */
    @Expose
    @SerializedName("bmi")
    private double bmi;
    @Expose
    @SerializedName("color")
    private String color;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("normal_value_min")
    private double normalValueMin;
    @Expose
    @SerializedName("normal_value_max")
    private double normalValueMax;
    /**
     * Primitive, so an entry without a read key parses as false.
     */
    @Expose
    @SerializedName("read")
    private boolean read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPatientRecordId(int patientRecordId) {
        this.patientRecordId = patientRecordId;
    }

    public String getChronicDiseaseTemplateCode() {
        return chronicDiseaseTemplateCode;
    }

    public void setChronicDiseaseTemplateCode(String chronicDiseaseTemplateCode) {
        this.chronicDiseaseTemplateCode = chronicDiseaseTemplateCode;
    }

    public long getInputTime() {
        return inputTime;
    }

    public void setInputTime(long inputTime) {
        this.inputTime = inputTime;
    }

    public double getInputHeight() {
        return inputHeight;
    }

    public void setInputHeight(double inputHeight) {
        this.inputHeight = inputHeight;
    }

    public double getInputWeight() {
        return inputWeight;
    }

    public void setInputWeight(double inputWeight) {
        this.inputWeight = inputWeight;
    }

    public double getBmi() {
        return bmi;
    }

    public String getColor() {
        return color;
    }

    public String getComment() {
        return comment;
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

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
