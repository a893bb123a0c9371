/*
 * Ties a reference code to a site, by the site's code and name, together with an id and two long
 * timestamps read from JSON. Every field has both a getter and a setter, so app code can build or
 * edit a RefCode fully without Gson.
 */
package com.sylerix.medihome.data.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefCode implements Serializable {
    /**
     * dateCreated and lastUpdate are raw longs with no unit fixed here. A missing key gives 0, and
     * nothing keeps lastUpdate at or after dateCreated.
     */
    @Expose
    @SerializedName("date_created")
    private long dateCreated;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("last_update")
    private long lastUpdate;
    @Expose
    @SerializedName("ref_code")
    private String refCode;
    /**
     * siteCode and siteName are set separately and never checked against each other.
     */
    @Expose
    @SerializedName("site_code")
    private String siteCode;
    @Expose
    @SerializedName("site_name")
    private String siteName;

    public long getDateCreated() {
        return dateCreated;
    }

    public int getId() {
        return id;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public String getRefCode() {
        return refCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
