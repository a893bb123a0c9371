/*
 * Holds one rating from JSON: the score as a float, a comment and the patient record of the rater,
 * all read through getters.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.io.Serializable;

/**
 * Gson model of a patient's rating of a doctor.
 */
public class DoctorRating implements Serializable {
    /**
     * A float, so a fractional score such as 4.5 parses without loss.
     */
    @Expose
    @SerializedName("point")
    private float point;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("patient_record")
    private PatientRecord patientRecord;

    public float getPoint() {
        return point;
    }

    public String getComment() {
        return comment;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }
}
