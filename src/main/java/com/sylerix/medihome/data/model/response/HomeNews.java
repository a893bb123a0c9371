/*
 * Groups the four lists of the home page response. Any of them is null if its key is missing, and
 * news, promotion_news and dr_dinh_package all share the News model.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of the home page: banners, news, promotion news and packages.
 */
public class HomeNews implements Serializable {
    @Expose
    @SerializedName("banner")
    private List<Banner> banner;
    @Expose
    @SerializedName("news")
    private List<News> news;
    @Expose
    @SerializedName("promotion_news")
    private List<News> promotionNews;
    /**
     * Read as News items like the other two lists, so only the fields that News declares are kept.
     */
    @Expose
    @SerializedName("dr_dinh_package")
    private List<News> drDinhPackage;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<News> getNews() {
        return news;
    }

    public List<News> getPromotionNews() {
        return promotionNews;
    }

    public List<News> getDrDinhPackage() {
        return drDinhPackage;
    }
}
