package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a preset rating comment; selected is kept by the list on screen.
 */
public class RatingComment implements Serializable {
    @Expose
    @SerializedName("description")
    private String description;
    private boolean selected;

    public String getDescription() {
        return description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
