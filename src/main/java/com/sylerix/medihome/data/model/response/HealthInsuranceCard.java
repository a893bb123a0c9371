/*
 * Gson model of a health insurance card: its code, holder details, expiry, and nested insurer and
 * benefit objects. Only raw and patientRecordCode have setters, so a caller can attach the scanned
 * text and a record code to a parsed card before sending it on. The nested static classes are
 * Serializable too, so the whole card can travel as one Serializable value.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a health insurance card, as decoded from its QR code and saved to a patient record.
 */
public class HealthInsuranceCard implements Serializable {
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Dates and gender are plain strings, taken as sent with no parsing or checks here.
     */
    @Expose
    @SerializedName("dob")
    private String dob;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("expired")
    private String expired;
    /**
     * Filled either from JSON under the raw key or through setRaw.
     */
    @Expose
    @SerializedName("raw")
    private String raw;
    /**
     * Has a setter but no getter, so it only leaves the object when the card is serialised.
     */
    @Expose
    @SerializedName("patient_record_code")
    private String patientRecordCode;
    /**
     * Null when the JSON omits it, so check it before calling getCode or getName on it.
     */
    @Expose
    @SerializedName("health_insurance")
    private HealthInsurance healthInsurance;
    /**
     * Null when absent, like healthInsurance; check it before reading its description.
     */
    @Expose
    @SerializedName("health_insurance_benefit")
    private HealthInsuranceBenefit healthInsuranceBenefit;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }

    public String getAddress() {
        return address;
    }

    public String getExpired() {
        return expired;
    }

    public String getRaw() {
        return raw;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setPatientRecordCode(String patientRecordCode) {
        this.patientRecordCode = patientRecordCode;
    }

    public HealthInsurance getHealthInsurance() {
        return healthInsurance;
    }

    public HealthInsuranceBenefit getHealthInsuranceBenefit() {
        return healthInsuranceBenefit;
    }

    /**
     * The insurer of the card.
     */
    public static class HealthInsurance implements Serializable {
        /**
         * The insurer's code and name strings, each null if its key is missing.
         */
        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("name")
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * What the card covers.
     */
    public static class HealthInsuranceBenefit implements Serializable {
        /**
         * Its single string is null when the JSON lacks the key.
         */
        @Expose
        @SerializedName("description")
        private String description;

        public String getDescription() {
            return description;
        }
    }
}
