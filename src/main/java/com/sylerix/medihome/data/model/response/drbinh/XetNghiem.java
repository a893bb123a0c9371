/*
 * Holds one test result as Gson parses it: examination and test codes, collection date, action
 * code and name, the XetNghiemItem entries and an Image list. Setters cover every scalar field and
 * images but not testItems, so that list comes only from JSON.
 */
package com.sylerix.medihome.data.model.response.drbinh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class XetNghiem implements Serializable {


    @SerializedName("examination_code")
    @Expose
    private String examinationCode;
    @SerializedName("collect_date")
    @Expose
    private String collectDate;
    @SerializedName("action_code")
    @Expose
    private String actionCode;
    @SerializedName("action_name")
    @Expose
    private String actionName;
    /**
     * testItems is initialised to null and images is not. Both still end up null when their keys
     * are absent, so either may be null on a parsed result.
     */
    @SerializedName("test_items")
    @Expose
    private List<XetNghiemItem> testItems = null;

    @SerializedName("images")
    @Expose
    private List<Image> images;

    @SerializedName("test_code")
    @Expose
    private String testCode;

    public String getActionCode() {
        return actionCode;
    }

    public String getActionName() {
        return actionName;
    }

    public String getCollectDate() {
        return collectDate;
    }

    public String getExaminationCode() {
        return examinationCode;
    }

    public List<Image> getImages() {
        return images;
    }

    public String getTestCode() {
        return testCode;
    }

    public List<XetNghiemItem> getTestItems() {
        return testItems;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setCollectDate(String collectDate) {
        this.collectDate = collectDate;
    }

    public void setExaminationCode(String examinationCode) {
        this.examinationCode = examinationCode;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * here too.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setTestCode(String testCode) {
        this.testCode = testCode;
    }
}
