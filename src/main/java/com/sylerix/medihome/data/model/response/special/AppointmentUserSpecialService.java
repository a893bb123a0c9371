/*
 * The shape of a booked package service that the caller builds. Each field is filled through its
 * setter, and Gson writes the fields under the snake_case keys. Only name can be read back through
 * a getter.
 */
package com.sylerix.medihome.data.model.response.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a package service booked as an appointment.
 */
public class AppointmentUserSpecialService implements Serializable {
    /**
     * Gson leaves out a String field that was never set, because by default it skips nulls in its
     * output.
     */
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("package_type")
    private String packageType;
    /**
     * The int fields are always written; an id that was never set goes out as 0.
     */
    @Expose
    @SerializedName("service_id")
    private int serviceId;
    @Expose
    @SerializedName("service_type")
    private String serviceType;
    /**
     * The JSON key, not this field name, is what travels; rename the field freely, but keep the
     * SerializedName value.
     */
    @Expose
    @SerializedName("patient_special_package_detail_implement_id")
    private int patientSelteNixDetailImplementId;

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setPatientSelteNixDetailImplementId(int patientSelteNixDetailImplementId) {
        this.patientSelteNixDetailImplementId = patientSelteNixDetailImplementId;
    }
}
