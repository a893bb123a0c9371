/*
 * Holds one item of a special package as Gson parses it: sequence, item and code identifiers,
 * texts, type, quantity, price figures, the special_package_id value in selteNixId, and the
 * SpecialServiceDetailSequence entries. Every method is a getter, so values come only from parsing
 * or Java serialization.
 */
package com.sylerix.medihome.data.model.response.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SpecialServiceDetail implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("sequence")
    @Expose
    private int sequence;
    @SerializedName("item_code")
    @Expose
    private String itemCode;

    @SerializedName("item_name")
    @Expose
    private String itemName;

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * qty, sequence and selteNixId stay 0 when their keys are missing.
     */
    @SerializedName("qty")
    @Expose
    private int qty;
    /**
     * amount, discountAmount and calculatedAmount are each read from their own key and stay 0.0
     * when it is missing. Nothing here derives calculatedAmount from the other two.
     */
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;

    @SerializedName("calculated_amount")
    @Expose
    private double calculatedAmount;

    @SerializedName("special_package_id")
    @Expose
    private int selteNixId;
    /**
     * Kept as the raw JSON text, so no date format is checked during parsing.
     */
    @SerializedName("last_updated_date")
    @Expose
    private String lastUpdatedDate;

    /**
     * Null when the key is missing, and returned by reference from its getter.
     */
    @SerializedName("patient_special_package_detail_implements")
    @Expose
    private List<SpecialServiceDetailSequence> patientSelteNixDetailImplements = null;

    public double getAmount() {
        return amount;
    }

    public double getCalculatedAmount() {
        return calculatedAmount;
    }

    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public int getId() {
        return id;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public String getNote() {
        return note;
    }

    public List<SpecialServiceDetailSequence> getPatientSelteNixDetailImplements() {
        return patientSelteNixDetailImplements;
    }

    public int getQty() {
        return qty;
    }

    public int getSequence() {
        return sequence;
    }

    public int getSelteNixId() {
        return selteNixId;
    }

    public String getType() {
        return type;
    }
}
