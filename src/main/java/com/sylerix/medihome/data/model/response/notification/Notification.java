/*
 * One notification decoded from JSON: the title and body that are shown (Message), the
 * NotificationData that says what it opens, a creation time and a read flag. The read flag is the
 * only field with a setter, so it is the one value the app can change after decoding.
 */
package com.sylerix.medihome.data.model.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a notification sent to the user.
 */
public class Notification implements Serializable {
    @Expose
    @SerializedName("notification")
    private Message notification;
    @Expose
    @SerializedName("data")
    private NotificationData data;
    /**
     * A plain long; when the key is missing from the JSON, Gson leaves it at 0, and read stays
     * false in the same way.
     */
    @Expose
    @SerializedName("date_created")
    private long dateCreated;
    @Expose
    @SerializedName("read")
    private boolean read;

    public Message getNotification() {
        return notification;
    }

    public NotificationData getData() {
        return data;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * This changes only this object in memory; nothing in this class sends the new state anywhere.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * The title and body shown.
     */
    public static class Message implements Serializable {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("body")
        private String body;

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
