/*
 * Gson model of one group entry that bundles several ChronicDisease values under a shared time and
 * comment. The app sets id, patient record id, group code, time and the list. The comment comes
 * back through a getter only, and the read flag is both read and set.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of one entry of a chronic disease index group (blood pressure, sugar ...).
 */
public class ChronicDiseaseGroup implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("patient_record_id")
    private int patientRecordId;
    /**
     * Group code, separate from the template code that each nested ChronicDisease carries.
     */
    @Expose
    @SerializedName("chronic_disease_template_group_code")
    private String chronicDiseaseTemplateGroupCode;
    @Expose
    @SerializedName("input_time")
    private long inputTime;
    /**
     * Nested list of measured values; Gson leaves it null when the key is missing, so code
     * iterating it must handle null.
     */
    @Expose
    @SerializedName("patient_chronic_diseases")
    private List<ChronicDisease> patientChronicDiseases;
    @Expose
    @SerializedName("comment")
    private String comment;
    /**
     * Primitive, so a missing read key parses as false.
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

    public String getChronicDiseaseTemplateGroupCode() {
        return chronicDiseaseTemplateGroupCode;
    }

    public void setChronicDiseaseTemplateGroupCode(String chronicDiseaseTemplateGroupCode) {
        this.chronicDiseaseTemplateGroupCode = chronicDiseaseTemplateGroupCode;
    }

    public long getInputTime() {
        return inputTime;
    }

    public void setInputTime(long inputTime) {
        this.inputTime = inputTime;
    }

    public List<ChronicDisease> getPatientChronicDiseases() {
        return patientChronicDiseases;
    }

    public void setPatientChronicDiseases(List<ChronicDisease> patientChronicDiseases) {
        this.patientChronicDiseases = patientChronicDiseases;
    }

    public String getComment() {
        return comment;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
