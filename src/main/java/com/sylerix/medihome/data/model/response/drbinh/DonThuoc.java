/*
 * Holds one drug or supplies line, with codes, quantity, unit and usage text. An instance is
 * either read from JSON by Gson or built directly from a name and usage.
 */
package com.sylerix.medihome.data.model.response.drbinh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DonThuoc implements Serializable {


    @SerializedName("drug_code")
    @Expose
    private String drugCode;
    /**
     * Kept as a String, so Gson reads a numeric JSON value such as 2 as the text "2". Any
     * arithmetic needs parsing first.
     */
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("uses")
    @Expose
    private String uses;
    @SerializedName("unit_name")
    @Expose
    private String unitName;
    @SerializedName("unit_code")
    @Expose
    private String unitCode;
    @SerializedName("drug_item_code")
    @Expose
    private String drugItemCode;
    @SerializedName("supplies_name")
    @Expose
    private String suppliesName;
    @SerializedName("supplies_code")
    @Expose
    private String suppliesCode;

    /**
     * Sets only the name and uses, leaving the codes, units and quantity null. The class has no
     * no-argument constructor, so Gson creates parsed instances without calling this one.
     */
    public DonThuoc(String suppliesName, String uses) {
        this.uses = uses;
        this.suppliesName = suppliesName;
    }

    public String getDrugCode() {
        return drugCode;
    }

    public String getDrugItemCode() {
        return drugItemCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getSuppliesCode() {
        return suppliesCode;
    }

    public String getSuppliesName() {
        return suppliesName;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getUses() {
        return uses;
    }
}
