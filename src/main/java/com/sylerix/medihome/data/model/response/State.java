/*
 * Pairs a province id with its name, neither of which can change after Gson fills them.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a province, to filter sites by.
 */
public class State implements Serializable {
    /**
     * Defaults to 0 when the JSON lacks the key.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
