/*
 * Describes one promotion as read from JSON: name, description, image link, expiry date text,
 * usage quotas, and a value with its unit and type. Only promoCode has a setter, so a Promotion
 * created with new keeps defaults in every other field unless Gson fills them.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promotion implements Serializable {
    @Expose
    @SerializedName("applied")
    private boolean applied;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * The expiry date is a raw string. Nothing here parses it or checks it against the current
     * time.
     */
    @Expose
    @SerializedName("expired_date")
    private String expiredDate;
    @Expose
    @SerializedName("group")
    private String group;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("image_link")
    private String imageLink;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("promo_code")
    private String promoCode;
    /**
     * total and totalLeft are kept independently. Nothing checks that totalLeft stays between 0
     * and total.
     */
    @Expose
    @SerializedName("total")
    private int total;
    @Expose
    @SerializedName("total_left")
    private int totalLeft;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("unit")
    private String unit;
    /**
     * value is a long whose meaning depends on unit and type, which this class stores but never
     * interprets.
     */
    @Expose
    @SerializedName("value")
    private long value;


    public String getDescription() {
        return description;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getName() {
        return name;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalLeft() {
        return totalLeft;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

    public long getValue() {
        return value;
    }

    public boolean isApplied() {
        return applied;
    }

    /**
     * Changes only the code string. applied, value and the quotas keep the values that came with
     * the previous code.
     */
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
}
