package com.sylerix.medihome.data.model.response.drbinh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of an uploaded file: its link, and the object name that deletes it.
 */
public class Image implements Serializable {
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("object_name")
    private String objectName;
    @Expose
    @SerializedName("dir")
    private boolean dir;

    public String getLink() {
        return link;
    }

    public String getObjectName() {
        return objectName;
    }

    public boolean isDir() {
        return dir;
    }
}
