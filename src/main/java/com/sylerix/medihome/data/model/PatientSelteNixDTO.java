/*
 * Describes a package entry for a patient as decoded by Gson from JSON. It holds pricing, package
 * identity and text, nested PatientRecord and Site objects, and a list of SpecialServiceDetail
 * entries. Most fields are read-only, but note, packageCode, packageName, patientRecord,
 * referralCode and site have setters and can be replaced after decoding. Writing an instance with
 * Java serialization needs every nested type, including the list elements, to be serializable.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.Site;
import com.sylerix.medihome.data.model.response.special.SpecialServiceDetail;

import java.io.Serializable;
import java.util.List;

public class PatientSelteNixDTO implements Serializable {

  /**
   * amount and discountAmount are whole-number longs. A JSON value with a fractional part cannot
   * be read into them, and Gson then throws during deserialization. Missing keys give 0.
   */
  @SerializedName("amount")
  @Expose
  private long amount;
  @SerializedName("currency")
  @Expose
  private String currency;
  @SerializedName("description")
  @Expose
  private String description;
  @SerializedName("details")
  @Expose
  private String details;
  @SerializedName("discount_amount")
  @Expose
  private long discountAmount;
  /**
   * images is kept as one string rather than a list, so any splitting or parsing is left to the
   * caller.
   */
  @SerializedName("images")
  @Expose
  private String images;
  @SerializedName("key")
  @Expose
  private String key;
  /**
   * lastUpdateDate stays a raw string, and no date parsing happens here.
   */
  @SerializedName("last_update_date")
  @Expose
  private String lastUpdateDate;
  @SerializedName("note")
  @Expose
  private String note;
  @SerializedName("package_code")
  @Expose
  private String packageCode;
  @SerializedName("package_name")
  @Expose
  private String packageName;
  @SerializedName("package_type")
  @Expose
  private String packageType;
  @SerializedName("patient_record")
  @Expose
  private PatientRecord patientRecord;
  @SerializedName("patient_special_package_details")
  @Expose
  private List<SpecialServiceDetail> patientSelteNixDetails;
  @SerializedName("referral_code")
  @Expose
  private String referralCode;
  @SerializedName("site")
  @Expose
  private Site site;
  @SerializedName("status")
  @Expose
  private String status;
  @SerializedName("thumbnail")
  @Expose
  private String thumbnail;

  public long getAmount() {
    return amount;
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

  public long getDiscountAmount() {
    return discountAmount;
  }

  public String getImages() {
    return images;
  }

  public String getKey() {
    return key;
  }

  public String getLastUpdateDate() {
    return lastUpdateDate;
  }

  public String getNote() {
    return note;
  }

  public String getPackageCode() {
    return packageCode;
  }

  public String getPackageName() {
    return packageName;
  }

  public String getPackageType() {
    return packageType;
  }

  public PatientRecord getPatientRecord() {
    return patientRecord;
  }

  public List<SpecialServiceDetail> getPatientSelteNixDetails() {
    return patientSelteNixDetails;
  }

  public String getReferralCode() {
    return referralCode;
  }

  public Site getSite() {
    return site;
  }

  public String getStatus() {
    return status;
  }

  public String getThumbnail() {
    return thumbnail;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setPackageCode(String packageCode) {
    this.packageCode = packageCode;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public void setPatientRecord(PatientRecord patientRecord) {
    this.patientRecord = patientRecord;
  }

  public void setReferralCode(String referralCode) {
    this.referralCode = referralCode;
  }

  public void setSite(Site site) {
    this.site = site;
  }
}
