/*
 * Stores reminders both as rows of the Room table "reminder" and as Gson-mapped objects. The
 * @Expose fields here use their Java names as JSON keys. The days column holds a JSON array of
 * strings as text, which getListDays turns into a list.
 */
package com.sylerix.medihome.data.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.json.ListTypeToken;

import unnamed.AppLogger;

@Entity(tableName = "reminder")
public class Reminder implements Serializable {
    @Expose
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;
    @Expose
    @ColumnInfo(name = "type")
    private int type;
    @Expose
    @ColumnInfo(name = "datetime")
    private long datetime;
    @ColumnInfo(name = "repeat")
    @Expose
    private boolean repeat;
    @ColumnInfo(name = "datetimeEnd")
    @Expose
    private long datetimeEnd;
    /**
     * days is public as well as having accessors, so it can be written directly. Text that is not
     * a JSON array makes getListDays return an empty list.
     */
    @ColumnInfo(name = "days")
    @Expose
    public String days;
    @ColumnInfo(name = "note")
    @Expose
    public String note;

    public long getDatetime() {
        return datetime;
    }

    public long getDatetimeEnd() {
        return datetimeEnd;
    }

    public String getDays() {
        return days;
    }

    public int getId() {
        return id;
    }

    @NonNull
    public List<String> getListDays() {
        // A days value holding a JSON array of two strings gives a two-element list. Malformed
        // JSON throws inside fromJson, is logged, and falls through to the empty list below, so
        // callers never get null.
        try {
            List<String> list = new Gson().fromJson(days, new ListTypeToken(String.class));
            // Gson yields null for a null or empty JSON string
            return list != null ? list : new ArrayList<>();
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
        return new ArrayList<>();
    }

    public String getNote() {
        return note;
    }

    public int getType() {
        return type;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public void setDatetimeEnd(long datetimeEnd) {
        this.datetimeEnd = datetimeEnd;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public void setType(int type) {
        this.type = type;
    }
}
