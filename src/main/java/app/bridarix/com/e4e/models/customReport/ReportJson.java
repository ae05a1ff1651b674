/*
 * Top-level report object that Gson fills from JSON: an id, a name and the list of question and
 * answer entries, each mapped to ReportQuestionsAnswersList. The getter and the setter hand over
 * the same List reference without copying it, so a change made through either one shows in this
 * object.
 */
package app.bridarix.com.e4e.models.customReport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportJson
{

    @SerializedName("id")
    private Long mId;
    @SerializedName("reportName")
    private String mReportName;
    /**
     * Null, not empty, when the JSON lacks this key, because the field has no default list.
     */
    @SerializedName("reportQuestionsAnswersList")
    private List<ReportQuestionsAnswersList> mReportQuestionsAnswersList;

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
     * @return The reportName
     */
    public String getReportName()
    {
        return mReportName;
    }

    /**
     * @param reportName The reportName
     */
    public void setReportName(String reportName)
    {
        this.mReportName = reportName;
    }

    /**
     * @return The reportQuestionsAnswersList
     */
    public List<ReportQuestionsAnswersList> getReportQuestionsAnswersList()
    {
        return mReportQuestionsAnswersList;
    }

    /**
     * @param reportQuestionsAnswersList The reportQuestionsAnswersList
     */
    public void setReportQuestionsAnswersList(List<ReportQuestionsAnswersList> reportQuestionsAnswersList)
    {
        this.mReportQuestionsAnswersList = reportQuestionsAnswersList;
    }


}
