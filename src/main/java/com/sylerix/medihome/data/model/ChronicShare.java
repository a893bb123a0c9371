package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a share of chronic records: the phone number shared to.
 */
public class ChronicShare implements Serializable {
    @Expose
    @SerializedName("shared_to")
    private String sharedTo;

    public String getSharedTo() {
        return sharedTo;
    }
}
