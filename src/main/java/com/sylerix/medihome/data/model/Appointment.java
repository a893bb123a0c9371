/*
 * Gson model: every field carries @Expose and a @SerializedName key, so it is written and read
 * whether or not Gson excludes unexposed fields. The app fills it through setters before sending.
 * Only key and appointmentDate have getters, so the other fields are reached only through
 * serialization. Being Serializable lets it travel in an Intent or Bundle, which works only if the
 * nested patient record, doctor, time table, service, promotion and insurance objects are
 * Serializable too.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.HealthInsuranceCard;
import com.sylerix.medihome.data.model.response.Promotion;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of an appointment as sent to book it and read back (keys as in HenKham).
 */
public class Appointment implements Serializable {
    /**
     * No setter, so this value is only filled by Gson when parsing.
     */
    @Expose
    @SerializedName("key")
    private String key;
    /**
     * Kept as a string; no parsing or checking of the date happens here.
     */
    @Expose
    @SerializedName("appointment_date")
    private String appointmentDate;
    @Expose
    @SerializedName("appointment_type")
    private String appointmentType;
    @Expose
    @SerializedName("symptoms")
    private String symptoms;
    @Expose
    @SerializedName("site_code")
    private String siteCode;
    @Expose
    @SerializedName("site_name")
    private String siteName;
    /**
     * Nested objects are written as JSON objects under these keys; Gson leaves out null fields
     * under its default settings.
     */
    @Expose
    @SerializedName("patient_record")
    private PatientRecord patientRecord;
    @Expose
    @SerializedName("doctor")
    private Doctor doctor;
    @Expose
    @SerializedName("time_table_period")
    private TimeTable timeTablePeriod;
    /**
     * Lists become JSON arrays; a null list is left out like any other null field under Gson's
     * defaults.
     */
    @Expose
    @SerializedName("appointment_used_services")
    private List<AppointmentService> appointmentUsedServices;
    @Expose
    @SerializedName("appointment_promotions")
    private List<Promotion> appointmentPromotions;
    /**
     * Insurance card attached to the booking, sent as a nested object.
     */
    @Expose
    @SerializedName("appointment_insurance")
    private HealthInsuranceCard appointmentInsurance;

    public String getKey() {
        return key;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setTimeTablePeriod(TimeTable timeTablePeriod) {
        this.timeTablePeriod = timeTablePeriod;
    }

    public void setAppointmentUsedServices(List<AppointmentService> appointmentUsedServices) {
        this.appointmentUsedServices = appointmentUsedServices;
    }

    public void setAppointmentPromotions(List<Promotion> appointmentPromotions) {
        this.appointmentPromotions = appointmentPromotions;
    }

    public void setAppointmentInsurance(HealthInsuranceCard appointmentInsurance) {
        this.appointmentInsurance = appointmentInsurance;
    }
}
