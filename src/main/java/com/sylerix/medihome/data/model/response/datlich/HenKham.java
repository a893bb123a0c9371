/*
 * Represents one appointment as Gson parses it: date, type, status, symptoms, the booked Doctor
 * and TimeTable slot, the PatientRecord, promotion and used-service lists, and payment flags.
 * Setters exist for id, key, status, date, doctor, slot, patient record, site and symptoms, so a
 * caller can build or amend an instance. Type, promotions, used services, qrcode and the two
 * payment flags have no setter and come only from parsed JSON. Because the class is Serializable,
 * it carries its Doctor, TimeTable, PatientRecord and list elements along, so each of those must
 * be Serializable as well.
 */
package com.sylerix.medihome.data.model.response.datlich;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.AppointmentService;
import com.sylerix.medihome.data.model.response.Promotion;

import java.io.Serializable;
import java.util.List;

public class HenKham implements Serializable {

    @SerializedName("appointment_date")
    @Expose
    private String appointmentDate;
    @SerializedName("appointment_type")
    @Expose
    private String appointmentType;
    /**
     * Both lists stay null when their keys are absent. They are handed out by reference, so
     * callers must null-check them, and any edit changes this appointment.
     */
    @SerializedName("appointment_promotions")
    @Expose
    private List<Promotion> appointmentPromotions = null;
    @SerializedName("appointment_used_services")
    @Expose
    private List<AppointmentService> appointmentUsedServices = null;

    @SerializedName("doctor")
    @Expose
    private Doctor doctor;
    @SerializedName("symptoms")
    @Expose
    private String symptoms;
    @SerializedName("time_table_period")
    @Expose
    private TimeTable timeTablePeriod;
    @SerializedName("qrcode")
    @Expose
    private String qrcode;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Defaults to 0 when the id key is missing, so an absent id reads the same as an id of 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("key")
    @Expose
    private String key;

    @SerializedName("site_code")
    @Expose
    private String siteCode;

    @SerializedName("site_name")
    @Expose
    private String siteName;

    @SerializedName("patient_record")
    @Expose
    private PatientRecord patientRecord;

    /**
     * The annotation maps the JSON key is_free to this field, and isFree() reads it. This flag and
     * paymentStatus both default to false when their keys are missing.
     */
    @SerializedName("is_free")
    @Expose
    private boolean isFree;

    @SerializedName("payment_status")
    @Expose
    private boolean paymentStatus;

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public List<Promotion> getAppointmentPromotions() {
        return appointmentPromotions;
    }

    public String getAppointmentType() {
        return appointmentType;
    }

    public List<AppointmentService> getAppointmentUsedServices() {
        return appointmentUsedServices;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getStatus() {
        return status;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public TimeTable getTimeTablePeriod() {
        return timeTablePeriod;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isPaymentStatus() {
        return paymentStatus;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setPatientRecord(PatientRecord patientRecord) {
        this.patientRecord = patientRecord;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setTimeTablePeriod(TimeTable timeTablePeriod) {
        this.timeTablePeriod = timeTablePeriod;
    }
}
