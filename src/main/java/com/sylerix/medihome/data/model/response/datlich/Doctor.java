/*
 * Holds one doctor's profile as Gson parses it: each field is filled from the JSON key named in
 * its @SerializedName, including nested Image lists and the Department, Specialization and Title
 * objects. HenKham and AppointmentPackageDto each hold a Doctor, and because the class is
 * Serializable, Java serialization writes the whole object graph with it. Every nested type must
 * therefore be Serializable too, or ObjectOutputStream throws NotSerializableException for a
 * non-null value. Apart from its two setters, the fields change only through deserialization.
 */
package com.sylerix.medihome.data.model.response.datlich;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.response.Specialization;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable {

    @SerializedName("doctor_code")
    @Expose
    private String doctorCode;
    @Expose
    @SerializedName("doctor_name")
    private String doctorName;
    /**
     * Null rather than empty when the avatar key is absent. The getter returns this same list, so
     * callers must check for null, and any edit they make changes this doctor.
     */
    @Expose
    @SerializedName("avatar")
    private List<Image> avatar = null;
    @Expose
    @SerializedName("degrees")
    private List<Image> degrees = null;
    @Expose
    @SerializedName("summary")
    private String summary;
    @Expose
    @SerializedName("department")
    private Department department;
    @Expose
    @SerializedName("specialization")
    private Specialization specialization;
    @Expose
    @SerializedName("doctor_phone_number")
    private String doctorPhoneNumber;
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("year_starting_work")
    private String yearStartingWork;
    @Expose
    @SerializedName("experience_details")
    private String experienceDetails;
    /**
     * A missing key leaves 0 here, which looks the same as a real zero. Gson rejects a fractional
     * value such as 4.5 for this int field with a JsonSyntaxException.
     */
    @Expose
    @SerializedName("year_of_experiences")
    private int yearOfExperiences;
    @Expose
    @SerializedName("active")
    private boolean active;
    @Expose
    @SerializedName("period_start_time")
    private long periodStartTime;
    @Expose
    @SerializedName("show")
    private boolean show;
    @Expose
    @SerializedName("rating_point")
    private double ratingPoint;
    @Expose
    @SerializedName("online_dr")
    private boolean onlineDr;
    @Expose
    @SerializedName("ratings")
    private int ratings;
    @Expose
    @SerializedName("title")
    private Title title;
    @Expose
    @SerializedName("user_key")
    private String userKey;

    @SerializedName("site_name")
    private String siteName;

    @SerializedName("site_code")
    private String siteCode;

    public String getAddress() {
        return address;
    }

    public List<Image> getAvatar() {
        return avatar;
    }

    public List<Image> getDegrees() {
        return degrees;
    }

    public Department getDepartment() {
        return department;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPhoneNumber() {
        return doctorPhoneNumber;
    }

    public String getExperienceDetails() {
        return experienceDetails;
    }

    public long getPeriodStartTime() {
        return periodStartTime;
    }

    public double getRatingPoint() {
        return ratingPoint;
    }

    public int getRatings() {
        return ratings;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public Specialization getSpecialization() {
        return specialization;
    }

    public String getSummary() {
        return summary;
    }

    public Title getTitle() {
        return title;
    }

    public String getUserKey() {
        return userKey;
    }

    public int getYearOfExperiences() {
        return yearOfExperiences;
    }

    public String getYearStartingWork() {
        return yearStartingWork;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isOnlineDr() {
        return onlineDr;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * This and setOnlineDr are the only setters, so a caller can change the code and the online
     * flag after parsing while every other field keeps its parsed value.
     */
    public void setDoctorCode(String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public void setOnlineDr(boolean onlineDr) {
        this.onlineDr = onlineDr;
    }
}
