/*
 * Room entity for one fired reminder, stored in the reminder_history table with one column per
 * field. Room reads and writes the private fields through their getter and setter pairs, and
 * reminderNote directly because it is public. Each row copies the reminder's id, type, repeat
 * flag, time and note rather than referencing another entity, and adds its own creation time and
 * read flag.
 */
package com.sylerix.medihome.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A reminder that went off, kept in the reminder_history table.
 */
@Entity(tableName = "reminder_history")
public class ReminderHistory implements Serializable {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the next row id, so
     * a new row should leave it at 0.
     */
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "created_at")
    private long createdAt;
    /**
     * Stored in the is_read column; the field name differs, so renaming the field keeps the column
     * only while this annotation stays.
     */
    @ColumnInfo(name = "is_read")
    private boolean read;
    @ColumnInfo(name = "reminder_id")
    private int reminderId;
    /**
     * An int code whose meaning this class does not define.
     */
    @ColumnInfo(name = "reminder_type")
    private int reminderType;
    @ColumnInfo(name = "reminder_repeat")
    private boolean reminderRepeat;
    /**
     * A long, like created_at; both hold whatever value the caller sets, since this class stamps
     * no times itself.
     */
    @ColumnInfo(name = "reminder_datetime")
    private long reminderDatetime;
    @ColumnInfo(name = "reminder_note")
    public String reminderNote;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public int getReminderType() {
        return reminderType;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public boolean isReminderRepeat() {
        return reminderRepeat;
    }

    public void setReminderRepeat(boolean reminderRepeat) {
        this.reminderRepeat = reminderRepeat;
    }

    public long getReminderDatetime() {
        return reminderDatetime;
    }

    public void setReminderDatetime(long reminderDatetime) {
        this.reminderDatetime = reminderDatetime;
    }

    public String getReminderNote() {
        return reminderNote;
    }

    public void setReminderNote(String reminderNote) {
        this.reminderNote = reminderNote;
    }
}
