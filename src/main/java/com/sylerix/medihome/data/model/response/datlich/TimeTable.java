package com.sylerix.medihome.data.model.response.datlich;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one bookable period of a doctor's time table.
 */
public class TimeTable implements Serializable {
    @Expose
    @SerializedName("period_start_time")
    private long periodStartTime;

    public long getPeriodStartTime() {
        return periodStartTime;
    }
}
