/*
 * Holds one answered template question, filled by Gson and passed between screens as a Parcelable.
 * The parcel layout is fixed: id, question number, question text, answer, an optional flattened
 * question type, then the parameter list. The Parcel constructor reads the same sequence, so any
 * field added must be written and read at the same position.
 */
package app.bridarix.com.e4e.models.medicalCare;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question of a checkup or incident template with the answer the school gave. Answers use the daily
 * report's separators ("$", "$$", "|").
 */
public class MedicalTemplateAnswer implements Serializable, Parcelable {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("questionNumber")
    @Expose
    private Long questionNumber;

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("questionType")
    @Expose
    private TemplateQuestionType questionType;

    @SerializedName("parametersList")
    @Expose
    private ArrayList<TemplateQuestionParameter> parametersList;

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public TemplateQuestionType getQuestionType() {
        return questionType;
    }

    /**
     * Returns the stored list itself, typed as List, so changes made through it reach this object.
     */
    public List<TemplateQuestionParameter> getParametersList() {
        return parametersList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeLong(dest, id);
        writeLong(dest, questionNumber);
        dest.writeString(question);
        dest.writeString(answer);
        // The type is written as its id and title only and rebuilt from those two on read, so any
        // other state of TemplateQuestionType is lost across a parcel.
        if (questionType == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            writeLong(dest, questionType.getId());
            dest.writeString(questionType.getTitle());
        }
        // A null list is written as length -1, and createTypedArrayList turns that back into null.
        dest.writeTypedList(parametersList);
    }

    /**
     * Writes a presence byte before the value: null gives 0x00 alone, 42 gives 0x01 then 42, so
     * readLong knows whether a long follows.
     */
    private static void writeLong(Parcel dest, Long value) {
        if (value == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeLong(value);
        }
    }

    private static Long readLong(Parcel in) {
        return in.readByte() == 0 ? null : in.readLong();
    }

    protected MedicalTemplateAnswer(Parcel in) {
        id = readLong(in);
        questionNumber = readLong(in);
        question = in.readString();
        answer = in.readString();
        if (in.readByte() != 0) {
            Long typeId = readLong(in);
            questionType = new TemplateQuestionType(typeId, in.readString());
        }
        parametersList = in.createTypedArrayList(TemplateQuestionParameter.CREATOR);
    }

    public static final Creator<MedicalTemplateAnswer> CREATOR = new Creator<MedicalTemplateAnswer>() {
        @Override
        public MedicalTemplateAnswer createFromParcel(Parcel source) {
            return new MedicalTemplateAnswer(source);
        }

        @Override
        public MedicalTemplateAnswer[] newArray(int size) {
            return new MedicalTemplateAnswer[size];
        }
    };
}
