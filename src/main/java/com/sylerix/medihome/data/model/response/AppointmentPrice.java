/*
 * Carries an appointment's fee breakdown as five double amounts read from JSON, with getters only.
 * totalFee is stored as received and never derived from actualFee, discount, otherFee and tax, so
 * a caller that needs a consistent sum must either use the server's value or compute its own.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentPrice implements Serializable {
    @Expose
    @SerializedName("actual_fee")
    private double actualFee;
    @Expose
    @SerializedName("discount")
    private double discount;
    @Expose
    @SerializedName("other_fee")
    private double otherFee;
    @Expose
    @SerializedName("tax")
    private double tax;
    @Expose
    @SerializedName("total_fee")
    private double totalFee;

    public double getActualFee() {
        return actualFee;
    }

    public double getDiscount() {
        return discount;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public double getTax() {
        return tax;
    }

    public double getTotalFee() {
        return totalFee;
    }
}
