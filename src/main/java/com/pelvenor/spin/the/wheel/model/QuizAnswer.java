/*
 * Holds one stored quiz answer as Gson reads it: the user and imei, the question and its answer,
 * the question and answer dates, a status and created and modified times. The getters come before
 * the field declarations, which Java allows, and every field is a String with a getter and a
 * setter.
 */
package com.pelvenor.spin.the.wheel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuizAnswer {

    /**
     * Key "id" maps to recordId, read through getRecordId.
     */
    @SerializedName("id")
    @Expose
    private String recordId;

    public String getAnswerDate() {
        return answerDate;
    }

    public String getCreated() {
        return created;
    }

    public String getRecordId() {
        return recordId;
    }
    public String getImei() {
        return imei;
    }
    public String getStatus() {
        return status;
    }

    public String getModified() {
        return modified;
    }

    public String getQuestionDate() {
        return questionDate;
    }
    public String getQuestion() {
        return question;
    }
    public String getAnswer() {
        return answer;
    }

    public String getUserId() {
        return userId;
    }

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("question")
    @Expose
    private String question;
    /**
     * The answer text comes from "question_ans", and the two dates below from "que_date" and
     * "ans_date"; these short keys must match the JSON exactly.
     */
    @SerializedName("question_ans")
    @Expose
    private String answer;
    @SerializedName("que_date")
    @Expose
    private String questionDate;
    @SerializedName("ans_date")
    @Expose
    private String answerDate;
    /**
     * is_status is kept as text, so a missing key yields null and callers compare strings rather
     * than numbers.
     */
    @SerializedName("is_status")
    @Expose
    private String status;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("modified")
    @Expose
    private String modified;

    public void setAnswerDate(String answerDate) {
        this.answerDate = answerDate;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setQuestionDate(String questionDate) {
        this.questionDate = questionDate;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
