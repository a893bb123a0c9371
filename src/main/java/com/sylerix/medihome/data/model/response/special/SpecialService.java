/*
 * Describes one special package with its Site as Gson parses it: identity, texts, thumbnail and
 * images, price fields, and the list of SpecialServiceDetail items. Only realAmounts has a setter,
 * so every other value comes from the JSON.
 */
package com.sylerix.medihome.data.model.response.special;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.response.Site;

import java.io.Serializable;
import java.util.List;

public class SpecialService implements Serializable {

    /**
     * A boxed Double, unlike amount and discountAmount, so it is null when the key is missing.
     * Unboxing it into a double, as arithmetic does, then throws NullPointerException.
     */
    @SerializedName("real_amounts")
    @Expose
    private Double realAmounts;

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("note")
    @Expose
    private String note;
    @SerializedName("package_type")
    @Expose
    private String packageType;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;
    /**
     * Held as one String rather than a list, so a JSON array under images makes Gson fail with
     * JsonSyntaxException, while a number is read as its text.
     */
    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("amount")
    @Expose
    private double amount;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;
    @SerializedName("site")
    @Expose
    private Site site;

    /**
     * Filled from the site_special_package_details key and null when that key is missing. The
     * getter returns this same list.
     */
    @SerializedName("site_special_package_details")
    @Expose
    private List<SpecialServiceDetail> siteSelteNixDetails = null;

    public double getAmount() {
        return amount;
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

    public String getDetails() {
        return details;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public int getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPackageType() {
        return packageType;
    }

    public Double getRealAmounts() {
        return realAmounts;
    }

    public Site getSite() {
        return site;
    }

    public List<SpecialServiceDetail> getSiteSelteNixDetails() {
        return siteSelteNixDetails;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setRealAmounts(Double realAmounts) {
        this.realAmounts = realAmounts;
    }
}
