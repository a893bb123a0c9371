/*
 * Lets screens share one PatientRecord without passing it along. getInstance is synchronized, so
 * concurrent first calls create a single instance.
 */
package com.sylerix.medihome.data.model.singleton;

import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

/**
 * Process-wide holder of the patient record chosen in the chronic care screens.
 */
public class ManTinhSingleton {
    private static ManTinhSingleton mInstance;
    private PatientRecord patientRecord;

    public static synchronized ManTinhSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new ManTinhSingleton();
        }
        return mInstance;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }

    /**
     * Replaces the record for every reader; passing null clears it.
     */
    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
    }
}
