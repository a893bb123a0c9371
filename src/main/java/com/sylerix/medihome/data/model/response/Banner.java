package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of a home banner: its image link and the article it opens.
 */
public class Banner implements Serializable {
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("article_link")
    private String articleLink;

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getArticleLink() {
        return articleLink;
    }
}
