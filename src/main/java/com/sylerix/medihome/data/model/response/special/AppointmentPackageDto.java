/*
 * Gathers an appointment's date, type, AppointmentUserSpecialService list, Doctor, TimeTable slot,
 * site and PatientRecord. It has setters but no getters, so its values are read only through
 * reflection, as Gson does in toJson, or through Java serialization because the class is
 * Serializable. Every object set on it must be Serializable for the second path to work.
 */
package com.sylerix.medihome.data.model.response.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.datlich.Doctor;
import com.sylerix.medihome.data.model.response.datlich.TimeTable;

import java.io.Serializable;
import java.util.List;

public class AppointmentPackageDto implements Serializable {

    @SerializedName("appointment_date")
    private String appointmentDate;
    @SerializedName("appointment_type")
    @Expose
    private String appointmentType;
    @SerializedName("appointment_used_services")
    @Expose
    private List<AppointmentUserSpecialService> appointmentUsedServices = null;

    @SerializedName("doctor")
    @Expose
    private Doctor doctor;
    @SerializedName("symptoms")
    @Expose
    private String symptoms;
    @SerializedName("time_table_period")
    @Expose
    private TimeTable timeTablePeriod;

    @SerializedName("site_code")
    @Expose
    private String siteCode;

    @SerializedName("site_name")
    @Expose
    private String siteName;

    @SerializedName("patient_record")
    @Expose
    private PatientRecord patientRecord;

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setAppointmentType(String appointmentType) {
        this.appointmentType = appointmentType;
    }

    /**
     * Keeps the caller's list reference, so edits made to that list after this call still appear
     * when the object is serialized.
     */
    public void setAppointmentUsedServices(List<AppointmentUserSpecialService> appointmentUsedServices) {
        this.appointmentUsedServices = appointmentUsedServices;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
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

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setTimeTablePeriod(TimeTable timeTablePeriod) {
        this.timeTablePeriod = timeTablePeriod;
    }
}
