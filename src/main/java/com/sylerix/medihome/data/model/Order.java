/*
 * Carries an order with its customer contact data, amounts and payment link, mapped field by field
 * from JSON keys through Gson's @SerializedName. Every field has a getter, but only some have
 * setters. This class gives no way to change orderKey, paymentMethod, payment or the cancel flag
 * other than deserialization, whereas the customer, amount, type, site and reference fields can
 * also be replaced on an existing instance. Writing an instance with Java serialization needs the
 * nested Payment type to be serializable too, or it fails at runtime.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Order implements Serializable {
    @SerializedName("bank_code")
    @Expose
    private String bankCode;
    /**
     * A missing "cancel" key leaves this false, so an absent flag reads the same as an explicit
     * false.
     */
    @SerializedName("cancel")
    @Expose
    private boolean cancel;
    @SerializedName("customer_address")
    @Expose
    private String customerAddress;
    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * The three amount fields are doubles stored as given, and nothing here derives one from
     * another. totalAmounts, realAmounts and discountAmounts therefore agree only if the JSON or
     * the setters keep them so. A missing key yields 0.0.
     */
    @SerializedName("discount_amounts")
    @Expose
    private double discountAmounts;
    @SerializedName("order_key")
    @Expose
    private String orderKey;
    /**
     * orderTime is a raw long with no unit conversion and is 0 when unset.
     */
    @SerializedName("order_time")
    @Expose
    private long orderTime;
    @SerializedName("order_type")
    @Expose
    private String orderType;
    /**
     * payment is a nested object that stays null when the JSON has no "payment" key, so callers of
     * getPayment must handle null.
     */
    @SerializedName("payment")
    @Expose
    private Payment payment;
    @SerializedName("payment_method")
    @Expose
    private String paymentMethod;
    /**
     * paymentUrl is an unchecked string, and setPaymentUrl stores null or any text as given.
     */
    @SerializedName("payment_url")
    @Expose
    private String paymentUrl;
    @SerializedName("real_amounts")
    @Expose
    private double realAmounts;
    @SerializedName("ref_key")
    @Expose
    private String refKey;
    @SerializedName("site_code")
    @Expose
    private String siteCode;
    @SerializedName("site_name")
    @Expose
    private String siteName;
    @SerializedName("total_amounts")
    @Expose
    private double totalAmounts;

    public String getBankCode() {
        return bankCode;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDescription() {
        return description;
    }

    public double getDiscountAmounts() {
        return discountAmounts;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public Payment getPayment() {
        return payment;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public double getRealAmounts() {
        return realAmounts;
    }

    public String getRefKey() {
        return refKey;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public double getTotalAmounts() {
        return totalAmounts;
    }

    public boolean isCancel() {
        return cancel;
    }

    /**
     * Each setter only assigns its field and none of them validates or normalises its argument, so
     * empty, null or negative values are stored unchanged.
     */
    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountAmounts(double discountAmounts) {
        this.discountAmounts = discountAmounts;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public void setRealAmounts(double realAmounts) {
        this.realAmounts = realAmounts;
    }

    public void setRefKey(String refKey) {
        this.refKey = refKey;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setTotalAmounts(double totalAmounts) {
        this.totalAmounts = totalAmounts;
    }
}
