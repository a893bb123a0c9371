/*
 * Represents one group of interview questions scheduled for a patient, deserialised by Gson with
 * each field bound to its snake_case JSON key and carrying a nested InterviewQuestions list. Most
 * fields have setters, so an instance can also be built or updated in code. comment, scheduledDate
 * and scheduledTime have no setters and are filled only from JSON.
 */
package com.sylerix.medihome.data.model.dieutri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GroupQuestionDTO implements Serializable {
  /**
   * answered defaults to false when the key is missing, so an unanswered group and an absent flag
   * look alike.
   */
  @SerializedName("answered")
  @Expose
  private boolean answered;
  @SerializedName("comment")
  @Expose
  private String comment;
  @SerializedName("date_created")
  @Expose
  private long dateCreated;
  @SerializedName("group_question_code")
  @Expose
  private String groupQuestionCode;
  @SerializedName("group_question_name")
  @Expose
  private String groupQuestionName;
  /**
   * highestWarningLevel falls back to 0 when absent, and no range is checked on decode or in its
   * setter.
   */
  @SerializedName("highest_warning_level")
  @Expose
  private int highestWarningLevel;
  @SerializedName("id")
  @Expose
  private int id;
  /**
   * The getter and setter hand over the same list object, so changes made through either are seen
   * by this instance. The field is null when the key is absent.
   */
  @SerializedName("interview_questions")
  @Expose
  private List<InterviewQuestions> interviewQuestions;
  @SerializedName("lang")
  @Expose
  private String lang;
  @SerializedName("patient_code")
  @Expose
  private String patientCode;
  /**
   * scheduledDate and scheduledTime are separate strings that are never combined or parsed here.
   */
  @SerializedName("scheduled_date")
  @Expose
  private String scheduledDate;
  @SerializedName("scheduled_time")
  @Expose
  private String scheduledTime;

  public String getComment() {
    return comment;
  }

  public long getDateCreated() {
    return dateCreated;
  }

  public String getGroupQuestionCode() {
    return groupQuestionCode;
  }

  public String getGroupQuestionName() {
    return groupQuestionName;
  }

  public int getHighestWarningLevel() {
    return highestWarningLevel;
  }

  public int getId() {
    return id;
  }

  public List<InterviewQuestions> getInterviewQuestions() {
    return interviewQuestions;
  }

  public String getLang() {
    return lang;
  }

  public String getPatientCode() {
    return patientCode;
  }

  public String getScheduledDate() {
    return scheduledDate;
  }

  public String getScheduledTime() {
    return scheduledTime;
  }

  public boolean isAnswered() {
    return answered;
  }

  public void setAnswered(boolean answered) {
    this.answered = answered;
  }

  public void setDateCreated(long dateCreated) {
    this.dateCreated = dateCreated;
  }

  public void setGroupQuestionCode(String groupQuestionCode) {
    this.groupQuestionCode = groupQuestionCode;
  }

  public void setGroupQuestionName(String groupQuestionName) {
    this.groupQuestionName = groupQuestionName;
  }

  public void setHighestWarningLevel(int highestWarningLevel) {
    this.highestWarningLevel = highestWarningLevel;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setInterviewQuestions(List<InterviewQuestions> interviewQuestions) {
    this.interviewQuestions = interviewQuestions;
  }

  public void setLang(String lang) {
    this.lang = lang;
  }

  public void setPatientCode(String patientCode) {
    this.patientCode = patientCode;
  }
}
