/*
 * Holds one JSON group of chronic disease templates for a patient as Gson fills it: a note and a
 * list of templates, both read through getters only.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the templates of an index group for a patient.
 */
public class ChronicDiseaseTemplatesGroup implements Serializable {
    @Expose
    @SerializedName("note")
    private String note;
    /**
     * Stays null when the JSON lacks the key, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("patient_chronic_disease_templates")
    private List<ChronicDisease> patientChronicDiseaseTemplates;

    public String getNote() {
        return note;
    }

    public List<ChronicDisease> getPatientChronicDiseaseTemplates() {
        return patientChronicDiseaseTemplates;
    }
}
