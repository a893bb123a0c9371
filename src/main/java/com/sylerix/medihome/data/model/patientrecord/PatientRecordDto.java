package com.sylerix.medihome.data.model.patientrecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a patient record as listed for the user: its id and the record.
 */
public class PatientRecordDto implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("patient_record")
    private PatientRecord patientRecord;

    public int getId() {
        return id;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }

    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
    }
}
