/*
 * Holds one doctor's schedule for an assign date as Gson parses it: morning and afternoon bounds
 * as long values, a creation value, and the list of TimeTable periods. Unlike the other models
 * here, it is not Serializable, so it cannot be written by ObjectOutputStream.
 */
package com.sylerix.medihome.data.model.response.datlich;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * mô tả chi tiết list lịch hẹn khám của bác sĩ trong ngày
 */
public class TimeTableResponse {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("doctor_code")
    @Expose
    private String doctorCode;
    @SerializedName("assign_date")
    @Expose
    private String assignDate;
    /**
     * Each of these four bounds stays 0 when its key is missing. No ordering between a start and
     * its end is enforced here.
     */
    @SerializedName("start_of_morning")
    @Expose
    private long startOfMorning;
    @SerializedName("end_of_morning")
    @Expose
    private long endOfMorning;
    @SerializedName("start_of_afternoon")
    @Expose
    private long startOfAfternoon;
    @SerializedName("end_of_afternoon")
    @Expose
    private long endOfAfternoon;
    @SerializedName("date_created")
    @Expose
    private long dateCreated;
    /**
     * Null when the key is absent. The getter returns this list itself, not a copy.
     */
    @SerializedName("time_table_period")
    @Expose
    private List<TimeTable> timeTablePeriod = null;

    public String getAssignDate() {
        return assignDate;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public String getDoctorCode() {
        return doctorCode;
    }

    public long getEndOfAfternoon() {
        return endOfAfternoon;
    }

    public long getEndOfMorning() {
        return endOfMorning;
    }

    public int getId() {
        return id;
    }

    public long getStartOfAfternoon() {
        return startOfAfternoon;
    }

    public long getStartOfMorning() {
        return startOfMorning;
    }

    public List<TimeTable> getTimeTablePeriod() {
        return timeTablePeriod;
    }
}
