/*
 * Pairs an action key from JSON with its notification count; neither field can change after Gson
 * fills it.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of the notification count of one action.
 */
public class Count implements Serializable {
    @Expose
    @SerializedName("action")
    private String action;
    /**
     * Defaults to 0 when the key is absent from the JSON.
     */
    @Expose
    @SerializedName("count")
    private int count;

    public String getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }
}
