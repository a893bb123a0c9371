/*
 * Holds one appointment activity entry as read from JSON by Gson, with each field bound to the
 * snake_case key in its @SerializedName. The class offers getters only, so every value comes from
 * deserialization and stays as received. Writing an instance with Java serialization also needs
 * the nested PatientRecord to be serializable.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;

import java.io.Serializable;

public class AppointmentActivity implements Serializable {
    @SerializedName("action")
    @Expose
    private String action;
    @SerializedName("appointment_id")
    @Expose
    private int appointmentId;
    /**
     * dateCreated and lastUpdate are kept as raw longs, while extractDate is a plain string that
     * is never parsed here. A missing key leaves a long at 0 and a string at null.
     */
    @SerializedName("date_created")
    @Expose
    private long dateCreated;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("exam_no")
    @Expose
    private String examNo;
    @SerializedName("extract_date")
    @Expose
    private String extractDate;
    @SerializedName("last_update")
    @Expose
    private long lastUpdate;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("patient_record")
    @Expose
    private PatientRecord patientRecord;
    @SerializedName("qrcode")
    @Expose
    private String qrcode;
    @SerializedName("room")
    @Expose
    private String room;
    /**
     * sequence falls back to 0 when its key is absent, so a real 0 cannot be told apart from a
     * missing value.
     */
    @SerializedName("sequence")
    @Expose
    private int sequence;
    @SerializedName("status")
    @Expose
    private String status;

    public String getAction() {
        return action;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getDescription() {
        return description;
    }

    public String getExamNo() {
        return examNo;
    }

    public String getExtractDate() {
        return extractDate;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getName() {
        return name;
    }

    public PatientRecord getPatientRecord() {
        return patientRecord;
    }

    public String getQrcode() {
        return qrcode;
    }

    public String getRoom() {
        return room;
    }

    public int getSequence() {
        return sequence;
    }

    public String getStatus() {
        return status;
    }
}
