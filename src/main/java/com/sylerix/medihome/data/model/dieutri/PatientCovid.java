/*
 * Links a PatientRecord to a status string, free-text notes, a reminder flag and a creation time.
 * All of these are mapped from JSON by Gson, and every one except the reminder flag can be set
 * after decoding.
 */
package com.sylerix.medihome.data.model.dieutri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.io.Serializable;

public class PatientCovid implements Serializable {
    /**
     * datetimeCreated is 0 when its key is absent.
     */
    @SerializedName("datetime_created")
    @Expose
    private long datetimeCreated;
    @SerializedName("notes")
    @Expose
    private String notes;
    @SerializedName("patient_record")
    @Expose
    private PatientRecord patientRecord;
    /**
     * With no setter, reminder comes only from the "reminder" key and is false when that key is
     * absent.
     */
    @SerializedName("reminder")
    @Expose
    private boolean reminder;
    @SerializedName("status")
    @Expose
    private String status;

    public long getDatetimeCreated() {
        return datetimeCreated;
    }

    public String getNotes() {
        return notes;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }

    public String getStatus() {
        return status;
    }

    public boolean isReminder() {
        return reminder;
    }

    public void setDatetimeCreated(long datetimeCreated) {
        this.datetimeCreated = datetimeCreated;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
