/*
 * Gson model of one answer to a question, carrying its key, text, author name and type, time,
 * avatar images and vote state. The vote count, voted flag and read flag have setters, so a holder
 * of the object can change them after parsing. The other fields stay as Gson set them.
 */
package com.sylerix.medihome.data.model.melneza;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sylerix.medihome.data.model.response.drbinh.Image;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model of a doctor's answer to a question.
 */
public class Answer implements Serializable {
    @Expose
    @SerializedName("answer_key")
    private String answerKey;
    @Expose
    @SerializedName("answer_content")
    private String answerContent;
    @Expose
    @SerializedName("answer_display_name")
    private String answerDisplayName;
    @Expose
    @SerializedName("answer_user_type")
    private String answerUserType;
    /**
     * Kept as a long from the JSON, with no unit conversion here.
     */
    @Expose
    @SerializedName("answer_time")
    private long answerTime;
    /**
     * A list, like Account's avatar. It is null when the key is missing and may be empty, so check
     * both before reading its first element.
     */
    @Expose
    @SerializedName("avatar")
    private List<Image> avatar;
    @Expose
    @SerializedName("answer_useful_vote")
    private int answerUsefulVote;
    @Expose
    @SerializedName("voted")
    private boolean voted;
    @Expose
    @SerializedName("read")
    private boolean read;

    public String getAnswerKey() {
        return answerKey;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerDisplayName() {
        return answerDisplayName;
    }

    public String getAnswerUserType() {
        return answerUserType;
    }

    public long getAnswerTime() {
        return answerTime;
    }

    public List<Image> getAvatar() {
        return avatar;
    }

    public int getAnswerUsefulVote() {
        return answerUsefulVote;
    }

    /**
     * Stores the count as given. Keeping it in step with the voted flag is up to the caller,
     * because this class never ties the two together.
     */
    public void setAnswerUsefulVote(int answerUsefulVote) {
        this.answerUsefulVote = answerUsefulVote;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
