/*
 * Wraps a single string, the title name, read from JSON under title_name.
 */
package com.sylerix.medihome.data.model.response.datlich;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a doctor's title.
 */
public class Title implements Serializable {
    /**
     * Null when the key is missing.
     */
    @Expose
    @SerializedName("title_name")
    private String titleName;

    public String getTitleName() {
        return titleName;
    }
}
