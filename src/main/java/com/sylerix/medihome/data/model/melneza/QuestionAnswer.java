/*
 * Maps one question-and-answer entry from JSON onto plain fields named by the keys in
 * @SerializedName, with no logic of its own: each getter returns its field unchanged. Gson fills
 * the fields by reflection, not through the setters, so the three setters serve only app code that
 * builds or edits an entry. JSON keys that are absent leave booleans false, numbers zero, and
 * object or list fields null.
 */
package com.sylerix.medihome.data.model.melneza;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.patientrecord.PatientRecord;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.io.Serializable;
import java.util.List;

public class QuestionAnswer implements Serializable {
    @Expose
    @SerializedName("answer")
    private Answer answer;
    @Expose
    @SerializedName("answered")
    private boolean answered;
    @Expose
    @SerializedName("images")
    private List<Image> images;
    /**
     * publishTime and questionTime are separate longs with no unit fixed here. Nothing keeps one
     * before the other, and a missing key reads as 0.
     */
    @Expose
    @SerializedName("publish_time")
    private long publishTime;
    @Expose
    @SerializedName("question_by")
    private PatientRecord questionBy;
    @Expose
    @SerializedName("question_by_text")
    private String questionByText;
    @Expose
    @SerializedName("question_content")
    private String questionContent;
    @Expose
    @SerializedName("question_key")
    private String questionKey;
    @Expose
    @SerializedName("question_specialization")
    private String questionSpecialization;
    @Expose
    @SerializedName("question_time")
    private long questionTime;
    @Expose
    @SerializedName("reject_reason")
    private String rejectReason;
    @Expose
    @SerializedName("rejected")
    private boolean rejected;
    @Expose
    @SerializedName("views")
    private int views;

    public Answer getAnswer() {
        return answer;
    }

    /**
     * Returns the same field as isAnswered, so the two accessors always agree.
     */
    public boolean getAnswered() {
        return answered;
    }

    /**
     * Hands out the stored list itself, not a copy, so changes made through it change this entry.
     * It is null when the JSON has no "images" key.
     */
    public List<Image> getImages() {
        return images;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public PatientRecord getQuestionBy() {
        return questionBy;
    }

    public String getQuestionByText() {
        return questionByText;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public String getQuestionKey() {
        return questionKey;
    }

    public String getQuestionSpecialization() {
        return questionSpecialization;
    }

    public long getQuestionTime() {
        return questionTime;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public int getViews() {
        return views;
    }

    public boolean isAnswered() {
        return answered;
    }

    public boolean isRejected() {
        return rejected;
    }

    /**
     * Replaces the nested patient record. Under Java serialization that record is written out
     * together with this entry.
     */
    public void setQuestionBy(PatientRecord questionBy) {
        this.questionBy = questionBy;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionKey(String questionKey) {
        this.questionKey = questionKey;
    }
}
