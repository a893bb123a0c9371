/*
 * Carries one follow-up visit from JSON: its date, notes, site name and the patient record it
 * belongs to. None of these can change once parsed.
 */
package com.sylerix.medihome.data.model.response.datlich;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.io.Serializable;

/**
 * Gson model of a follow-up visit set by the clinic.
 */
public class TaiKham implements Serializable {
    /**
     * Kept as the server's date string; nothing here parses or compares it.
     */
    @Expose
    @SerializedName("date_of_appointment")
    private String dateOfAppointment;
    @Expose
    @SerializedName("notes")
    private String notes;
    @Expose
    @SerializedName("site_name")
    private String siteName;
    /**
     * Null when the key is missing, so callers must check it before reading from it.
     */
    @Expose
    @SerializedName("patient_record")
    private PatientRecord patientRecord;

    public String getDateOfAppointment() {
        return dateOfAppointment;
    }

    public String getNotes() {
        return notes;
    }

    public String getSiteName() {
        return siteName;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }
}
