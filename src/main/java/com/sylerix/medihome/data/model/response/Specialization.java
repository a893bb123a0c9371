/*
 * Names a medical specialization with a code, a description, an id, and two activity flags mapped
 * from the JSON keys "active" and "is_active". Gson fills all fields, while the second constructor
 * builds one locally from a name and a description.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Specialization implements Serializable {
    @Expose
    @SerializedName("active")
    private boolean active;
    @Expose
    @SerializedName("id")
    private int id;
    /**
     * The two flags are read separately by getActive and getIsActive and are never reconciled. A
     * caller must use whichever flag its JSON source actually fills.
     */
    @Expose
    @SerializedName("is_active")
    private boolean isActive;
    @Expose
    @SerializedName("specialization_name")
    private String specializationName;
    @Expose
    @SerializedName("specialization_code")
    private String specializationCode;
    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Gson uses this no-argument constructor when creating instances, so every field starts at its
     * default until Gson or a setter fills it.
     */
    public Specialization() {
    }

    public Specialization(String specializationName, String description) {
        this.specializationName = specializationName;
        // The code is copied from the name. new Specialization("Cardio", "desc") gives both code
        // and name "Cardio", while id stays 0 and both flags stay false.
        this.specializationCode = specializationName;
        this.description = description;
    }

    public boolean getActive() {
        return active;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public String getSpecializationCode() {
        return specializationCode;
    }

    public String getSpecializationName() {
        return specializationName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * After construction, code and name are independent. Setting one does not change the other.
     */
    public void setSpecializationCode(String specializationCode) {
        this.specializationCode = specializationCode;
    }

    public void setSpecializationName(String specializationName) {
        this.specializationName = specializationName;
    }
}
