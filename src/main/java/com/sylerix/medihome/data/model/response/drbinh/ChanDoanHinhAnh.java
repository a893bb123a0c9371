/*
 * Gson model of one imaging result with its codes, action name, request, summary and image list.
 * Every field has a setter, so an object can be filled by hand and sent as a request body as well
 * as parsed from a response. examinationCode and actionCode have setters but no getters, so they
 * are only written.
 */
package com.sylerix.medihome.data.model.response.drbinh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of an imaging result of an examination.
 */
public class ChanDoanHinhAnh implements Serializable {
    /**
     * The setter stores whatever string it gets, null or empty included, with no checks.
     */
    @Expose
    @SerializedName("image_analyse_code")
    private String imageAnalyseCode;
    @Expose
    @SerializedName("examination_code")
    private String examinationCode;
    @Expose
    @SerializedName("action_code")
    private String actionCode;
    @Expose
    @SerializedName("action_name")
    private String actionName;
    @Expose
    @SerializedName("request")
    private String request;
    @Expose
    @SerializedName("summary")
    private String summary;
    /**
     * setImages stores the list it is given, not a copy, so later changes to that list show up
     * here as well.
     */
    @Expose
    @SerializedName("images")
    private List<Image> images;

    public String getImageAnalyseCode() {
        return imageAnalyseCode;
    }

    public void setImageAnalyseCode(String imageAnalyseCode) {
        this.imageAnalyseCode = imageAnalyseCode;
    }

    public void setExaminationCode(String examinationCode) {
        this.examinationCode = examinationCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }
}
