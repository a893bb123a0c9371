package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the payment of an order: the gateway's response code, "00" once paid.
 */
public class Payment implements Serializable {
    @Expose
    @SerializedName("vnp_response_code")
    private String vnpResponseCode;

    public String getVnpResponseCode() {
        return vnpResponseCode;
    }
}
