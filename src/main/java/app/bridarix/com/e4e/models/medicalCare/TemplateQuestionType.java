package app.bridarix.com.e4e.models.medicalCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The type of a checkup/incident template question; its title (e.g. "TEXT_QUESTION", "IMAGES_WITH_DESCRIPTION")
 * tells how the answer is shown.
 */
public class TemplateQuestionType implements Serializable {

    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * Package-private because MedicalTemplateAnswer rebuilds the type from a Parcel with it; this
     * class is not Parcelable itself.
     */
    TemplateQuestionType(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
