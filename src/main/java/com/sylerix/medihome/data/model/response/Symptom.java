package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a symptom; selected is kept by the list on screen.
 */
public class Symptom implements Serializable {
    @Expose
    @SerializedName("symptom_name")
    private String symptomName;
    private boolean selected;

    public String getSymptomName() {
        return symptomName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
