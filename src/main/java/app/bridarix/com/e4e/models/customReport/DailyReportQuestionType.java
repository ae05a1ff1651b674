package app.bridarix.com.e4e.models.customReport;

import com.google.gson.annotations.SerializedName;

/**
 * Question type nested in each ReportQuestionsAnswersList entry. Its fields stay null when the
 * JSON omits them.
 */
public class DailyReportQuestionType
{

    @SerializedName("description")
    private String mDescription;
    @SerializedName("id")
    private Long mId;
    /**
     * This is typed as Object, so Gson fills it with whatever JSON shape arrives: maps, lists,
     * numbers as Double, or strings. Callers must check the runtime type before casting.
     */
    @SerializedName("questionsList")
    private Object mQuestionsList;
    @SerializedName("title")
    private String mTitle;

    /**
     * @return The description
     */
    public String getDescription()
    {
        return mDescription;
    }

    /**
     * @param description The description
     */
    public void setDescription(String description)
    {
        this.mDescription = description;
    }

    /**
     * @return The id
     */
    public Long getId()
    {
        return mId;
    }

    /**
     * @param id The id
     */
    public void setId(Long id)
    {
        this.mId = id;
    }

    /**
     * @return The questionsList
     */
    public Object getQuestionsList()
    {
        return mQuestionsList;
    }

    /**
     * @param questionsList The questionsList
     */
    public void setQuestionsList(Object questionsList)
    {
        this.mQuestionsList = questionsList;
    }

    /**
     * @return The title
     */
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title)
    {
        this.mTitle = title;
    }


}
