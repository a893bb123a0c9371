/*
 * Holds one patient record as mapped from JSON: identity codes, contact data, body measurements,
 * free-text history fields, and nested COVID, doctor and reference-code objects. Gson reads and
 * writes the fields directly, so the getters and setters only expose them to app code, without
 * checks or conversions. Because the class is Serializable, a record can travel inside other
 * serializable models, such as a question entry, and its nested objects go with it.
 */
package com.sylerix.medihome.data.model.patientrecord;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.dieutri.PatientCovid;
import com.sylerix.medihome.data.model.response.RefCode;
import com.sylerix.medihome.data.model.response.datlich.Doctor;

import java.io.Serializable;
import java.util.List;

public class PatientRecord implements Serializable {
    @Expose
    @SerializedName("allergy")
    private String allergy;
    /**
     * chronicShared has a reader but no setter, so app code sees only the value the JSON supplied.
     */
    @Expose
    @SerializedName("chronic_shared")
    private boolean chronicShared;
    /**
     * Stored as a raw int with no range enforced here. A missing key reads as 0, which cannot be
     * told apart from a real 0.
     */
    @Expose
    @SerializedName("chronic_status")
    private int chronicStatus;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("default_record")
    private boolean defaultRecord;
    @Expose
    @SerializedName("family_medical_history")
    private String familyMedicalHistory;
    /**
     * id is a number kept apart from the string fields key and code. A missing value reads as 0,
     * and nothing links the three identifiers to each other.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("medical_history")
    private String medicalHistory;
    @Expose
    @SerializedName("medicine")
    private String medicine;
    @Expose
    @SerializedName("pathological")
    private String pathological;
    @Expose
    @SerializedName("patient_address")
    private String patientAddress;
    /**
     * BMI is stored, not computed from height and weight. For example, calling
     * setPatientWeight(70) and setPatientHeight(1.75) leaves the old BMI in place until
     * setPatientBMI is called.
     */
    @Expose
    @SerializedName("patient_bmi")
    private double patientBMI;
    /**
     * patientCovid and patientDoctor can be read but never replaced from app code, since neither
     * has a setter.
     */
    @Expose
    @SerializedName("patient_covid")
    private PatientCovid patientCovid;
    @Expose
    @SerializedName("patient_dob")
    private String patientDob;
    @Expose
    @SerializedName("patient_doctor")
    private Doctor patientDoctor;
    @Expose
    @SerializedName("patient_email")
    private String patientEmail;
    @Expose
    @SerializedName("patient_ethic")
    private String patientEthic;
    /**
     * Gender is a single boolean, and this class does not say which value means which gender. Use
     * the same mapping everywhere records are created and displayed.
     */
    @Expose
    @SerializedName("patient_gender")
    private boolean patientGender;
    @Expose
    @SerializedName("patient_health_insurance_code")
    private String patientHealthInsuranceCode;
    @Expose
    @SerializedName("patient_height")
    private double patientHeight;
    @Expose
    @SerializedName("patient_id ")
    private String patientId;
    @Expose
    @SerializedName("patient_name")
    private String patientName;
    @Expose
    @SerializedName("patient_nationality")
    private String patientNationality;
    @Expose
    @SerializedName("patient_phone_number")
    private String patientPhoneNumber;
    @Expose
    @SerializedName("patient_weight")
    private double patientWeight;
    /**
     * refCode is a single string and refCodes is a list. The class keeps no link between them, and
     * only refCode has a setter.
     */
    @Expose
    @SerializedName("ref_code")
    private String refCode;
    /**
     * getRefCodes returns this stored list itself, not a copy, so edits through it change the
     * record. It is null when the JSON omits the key.
     */
    @Expose
    @SerializedName("ref_codes")
    private List<RefCode> refCodes;

    public String getAllergy() {
        return allergy;
    }

    public int getChronicStatus() {
        return chronicStatus;
    }

    public String getCode() {
        return code;
    }

    public String getFamilyMedicalHistory() {
        return familyMedicalHistory;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getMedicalHistory() {
        return medicalHistory;
    }

    public String getMedicine() {
        return medicine;
    }

    public String getPathological() {
        return pathological;
    }

    public String getPatientAddress() {
        return patientAddress;
    }

    public double getPatientBMI() {
        return patientBMI;
    }

    public PatientCovid getPatientCovid() {
        return patientCovid;
    }

    public String getPatientDob() {
        return patientDob;
    }

    public Doctor getPatientDoctor() {
        return patientDoctor;
    }

    public String getPatientEmail() {
        return patientEmail;
    }

    public String getPatientEthic() {
        return patientEthic;
    }

    public String getPatientHealthInsuranceCode() {
        return patientHealthInsuranceCode;
    }

    public double getPatientHeight() {
        return patientHeight;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientNationality() {
        return patientNationality;
    }

    public String getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    public double getPatientWeight() {
        return patientWeight;
    }

    public String getRefCode() {
        return refCode;
    }

    public List<RefCode> getRefCodes() {
        return refCodes;
    }

    public boolean isChronicShared() {
        return chronicShared;
    }

    public boolean isDefaultRecord() {
        return defaultRecord;
    }

    public boolean isPatientGender() {
        return patientGender;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setChronicStatus(int chronicStatus) {
        this.chronicStatus = chronicStatus;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Setting this flag affects only this object. Nothing here clears the flag on other records,
     * so any one-default rule must be kept by the caller.
     */
    public void setDefaultRecord(boolean defaultRecord) {
        this.defaultRecord = defaultRecord;
    }

    public void setFamilyMedicalHistory(String familyMedicalHistory) {
        this.familyMedicalHistory = familyMedicalHistory;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setMedicalHistory(String medicalHistory) {
        this.medicalHistory = medicalHistory;
    }

    public void setMedicine(String medicine) {
        this.medicine = medicine;
    }

    public void setPathological(String pathological) {
        this.pathological = pathological;
    }

    public void setPatientAddress(String patientAddress) {
        this.patientAddress = patientAddress;
    }

    public void setPatientBMI(double patientBMI) {
        this.patientBMI = patientBMI;
    }

    public void setPatientDob(String patientDob) {
        this.patientDob = patientDob;
    }

    public void setPatientEmail(String patientEmail) {
        this.patientEmail = patientEmail;
    }

    public void setPatientEthic(String patientEthic) {
        this.patientEthic = patientEthic;
    }

    public void setPatientGender(boolean patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientHealthInsuranceCode(String patientHealthInsuranceCode) {
        this.patientHealthInsuranceCode = patientHealthInsuranceCode;
    }

    public void setPatientHeight(double patientHeight) {
        this.patientHeight = patientHeight;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientNationality(String patientNationality) {
        this.patientNationality = patientNationality;
    }

    public void setPatientPhoneNumber(String patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }

    public void setPatientWeight(double patientWeight) {
        this.patientWeight = patientWeight;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }
}
