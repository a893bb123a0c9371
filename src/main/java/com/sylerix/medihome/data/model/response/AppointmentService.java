/*
 * Gson model of a bookable service with its names, note and two amounts. Only serviceId can be
 * changed after parsing.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a service that can be booked with an appointment.
 */
public class AppointmentService implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * Has a setter but no getter, so it is only ever written, for example before the object is
     * serialised back to JSON.
     */
    @Expose
    @SerializedName("service_id")
    private int serviceId;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("note")
    private String note;
    /**
     * Both amounts are doubles, so a price such as 150000.0 parses as is. Which of amount and
     * real_amount is shown or charged is left to callers.
     */
    @Expose
    @SerializedName("amount")
    private double amount;
    @Expose
    @SerializedName("real_amount")
    private double realAmount;

    public int getId() {
        return id;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getNote() {
        return note;
    }

    public double getAmount() {
        return amount;
    }

    public double getRealAmount() {
        return realAmount;
    }
}
