/*
 * The same six fields serve two JSON shapes, so in any given object some fields may be null, and
 * callers choose which ones to read.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a news item or a common setting (key, description).
 */
public class News implements Serializable {
    /**
     * 0 when the key is absent, as with any missing int.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image_link")
    private String imageLink;
    /**
     * Null when the JSON lacks the key, as with the other strings.
     */
    @Expose
    @SerializedName("article_link")
    private String articleLink;

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getArticleLink() {
        return articleLink;
    }
}
