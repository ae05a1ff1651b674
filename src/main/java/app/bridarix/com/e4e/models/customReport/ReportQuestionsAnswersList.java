/*
 * One question of a report and its answer as Gson reads them from JSON. The question's type is a
 * nested DailyReportQuestionType, and its key/value settings are a list of ParametersList. Any
 * field without a matching key stays null, including both lists, because none of them has a
 * default.
 */
package app.bridarix.com.e4e.models.customReport;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportQuestionsAnswersList
{

    @SerializedName("answer")
    private String mAnswer;
    /**
     * Declared as Object, so Gson fills it with its generic types: a map for a JSON object, a list
     * for an array, a Double for a number, or a String or Boolean. Callers must check the type
     * before casting.
     */
    @SerializedName("dailyReportAnswersObjectsList")
    private Object mDailyReportAnswersObjectsList;
    @SerializedName("dailyReportQuestionType")
    private DailyReportQuestionType mDailyReportQuestionType;
    @SerializedName("id")
    private Long mId;
    @SerializedName("parametersList")
    private List<ParametersList> mParametersList;
    @SerializedName("question")
    private String mQuestion;
    /**
     * Read as a Long, so a fractional number such as 2.5 makes Gson throw while parsing.
     */
    @SerializedName("questionNumber")
    private Long mQuestionNumber;
    /**
     * Bound to the key seenbyStudent with that exact casing; JSON keys are matched
     * case-sensitively.
     */
    @SerializedName("seenbyStudent")
    private Boolean mSeenbyStudent;

    /**
     * @return The answer
     */
    public String getAnswer()
    {
        return mAnswer;
    }

    /**
     * @param answer The answer
     */
    public void setAnswer(String answer)
    {
        this.mAnswer = answer;
    }

    /**
     * @return The dailyReportAnswersObjectsList
     */
    public Object getDailyReportAnswersObjectsList()
    {
        return mDailyReportAnswersObjectsList;
    }

    /**
     * @param dailyReportAnswersObjectsList The dailyReportAnswersObjectsList
     */
    public void setDailyReportAnswersObjectsList(Object dailyReportAnswersObjectsList)
    {
        this.mDailyReportAnswersObjectsList = dailyReportAnswersObjectsList;
    }

    /**
     * @return The dailyReportQuestionType
     */
    public DailyReportQuestionType getDailyReportQuestionType()
    {
        return mDailyReportQuestionType;
    }

    /**
     * @param dailyReportQuestionType The dailyReportQuestionType
     */
    public void setDailyReportQuestionType(DailyReportQuestionType dailyReportQuestionType)
    {
        this.mDailyReportQuestionType = dailyReportQuestionType;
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
     * @return The parametersList
     */
    public List<ParametersList> getParametersList()
    {
        // Returns the stored reference, so callers share this entry's list and can change it.
        return mParametersList;
    }

    /**
     * @param parametersList The parametersList
     */
    public void setParametersList(List<ParametersList> parametersList)
    {
        this.mParametersList = parametersList;
    }

    /**
     * @return The question
     */
    public String getQuestion()
    {
        return mQuestion;
    }

    /**
     * @param question The question
     */
    public void setQuestion(String question)
    {
        this.mQuestion = question;
    }

    /**
     * @return The questionNumber
     */
    public Long getQuestionNumber()
    {
        return mQuestionNumber;
    }

    /**
     * @param questionNumber The questionNumber
     */
    public void setQuestionNumber(Long questionNumber)
    {
        this.mQuestionNumber = questionNumber;
    }

    /**
     * @return The seenbyStudent
     */
    public Boolean getSeenbyStudent()
    {
        // Boxed, so it has three states: true, false, or null when the key was absent.
        return mSeenbyStudent;
    }

    /**
     * @param seenbyStudent The seenbyStudent
     */
    public void setSeenbyStudent(Boolean seenbyStudent)
    {
        this.mSeenbyStudent = seenbyStudent;
    }


}
