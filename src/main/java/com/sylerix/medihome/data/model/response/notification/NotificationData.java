package com.sylerix.medihome.data.model.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of what a notification opens: its action, and the object as JSON text.
 */
public class NotificationData implements Serializable {
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("object")
    private String object;
    @Expose
    @SerializedName("uuid")
    private String uuid;

    public String getAction() {
        return action;
    }

    public String getObject() {
        return object;
    }

    public String getUuid() {
        return uuid;
    }
}
