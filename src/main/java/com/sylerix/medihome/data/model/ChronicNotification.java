/*
 * Carries one doctor comment on a treatment from JSON. The read flag is the only field that can
 * change after parsing, through setRead.
 */
package com.sylerix.medihome.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a treatment comment left by a doctor.
 */
public class ChronicNotification implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("comment")
    private String comment;
    @Expose
    @SerializedName("update_time")
    private long updateTime;
    @Expose
    @SerializedName("read")
    private boolean read;

    public int getId() {
        return id;
    }

    public String getComment() {
        return comment;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * Changes only this in-memory copy; nothing here sends the new flag back to the server.
     */
    public void setRead(boolean read) {
        this.read = read;
    }
}
