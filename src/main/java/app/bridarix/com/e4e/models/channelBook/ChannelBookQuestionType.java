/*
 * Holds a question type's id, title and description, plus a questions list that Gson fills as an
 * untyped value.
 */
package app.bridarix.com.e4e.models.channelBook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChannelBookQuestionType {
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("id")
    @Expose
    private Integer id;
    /**
     * Declared as Object, so Gson parses it into generic lists, maps, strings, numbers and
     * booleans, and callers must inspect and cast it themselves.
     */
    @SerializedName("questionsList")
    @Expose
    private Object questionsList;
    @SerializedName("title")
    @Expose
    private String title;

    public String getDescription() {
        return description;
    }

    public Integer getId() {
        return id;
    }

    public Object getQuestionsList() {
        return questionsList;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setQuestionsList(Object questionsList) {
        this.questionsList = questionsList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
