/*
 * Gson model of one prescription with its code, notes, drug items and images. Every field but
 * images has a setter, so a caller can fill one in before sending it, while images only arrive
 * from parsed JSON. examinationCode has no getter.
 */
package com.sylerix.medihome.data.model.response.drbinh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a prescription of an examination.
 */
public class DonThuocResponse implements Serializable {
    @Expose
    @SerializedName("drug_code")
    private String drugCode;
    @Expose
    @SerializedName("examination_code")
    private String examinationCode;
    @Expose
    @SerializedName("notes")
    private String notes;
    /**
     * setDrugItems keeps the list passed in rather than a copy, so the caller and this object
     * share the same list.
     */
    @Expose
    @SerializedName("drug_items")
    private List<DonThuoc> drugItems;
    /**
     * Has no setter; it is null unless the parsed JSON carries the images key.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images;

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
    }

    public void setExaminationCode(String examinationCode) {
        this.examinationCode = examinationCode;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public List<DonThuoc> getDrugItems() {
        return drugItems;
    }

    public void setDrugItems(List<DonThuoc> drugItems) {
        this.drugItems = drugItems;
    }

    public List<Image> getImages() {
        return images;
    }
}
