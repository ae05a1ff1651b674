/*
 * Holds one report question with its answer, question number, parameters and question type as read
 * from JSON by Gson. Its fields match ChannelBook, except that the question type comes from the
 * "reportQuestionType" key.
 */
package app.bridarix.com.e4e.models.channelBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ChannelBookReport {

    @SerializedName("answer")
    @Expose
    private String answer;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("questionNumber")
    @Expose
    private Integer questionNumber;

    /**
     * The field name differs from the JSON key "parametersList". The initializer means a missing
     * key yields an empty list, since Gson uses the implicit no-arg constructor. An explicit JSON
     * null or a null passed to the setter still leaves null.
     */
    @SerializedName("parametersList")
    @Expose
    private List<ChannelBookParametersList> channelBookParametersList = new ArrayList<ChannelBookParametersList>();

    /**
     * Read from "reportQuestionType", while ChannelBook reads "dailyReportQuestionType" into the
     * same kind of field.
     */
    @SerializedName("reportQuestionType")
    @Expose
    private ChannelBookQuestionType channelBookQuestionType;

    public String getAnswer() {
        return answer;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<ChannelBookParametersList> getChannelBookParametersList() {
        return channelBookParametersList;
    }

    public ChannelBookQuestionType getChannelBookQuestionType() {
        return channelBookQuestionType;
    }

    public Integer getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getQuestionNumber() {
        return questionNumber;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setChannelBookParametersList(List<ChannelBookParametersList> channelBookParametersList) {
        this.channelBookParametersList = channelBookParametersList;
    }

    public void setChannelBookQuestionType(ChannelBookQuestionType channelBookQuestionType) {
        this.channelBookQuestionType = channelBookQuestionType;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionNumber(Integer questionNumber) {
        this.questionNumber = questionNumber;
    }
}
