package app.bridarix.com.e4e.models.medicalCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A medical record of a student: a prescription (medications), a doctor checkup or an incident.
 * createdFrom is "mob" for records added from the app (a medication the parent entered), otherwise the
 * record was written on the web by the school.
 */
public class MedicalRecord implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("createdFrom")
    @Expose
    private String createdFrom;

    @SerializedName("checkup")
    @Expose
    private CheckupReport checkup;

    @SerializedName("incident")
    @Expose
    private Incident incident;

    @SerializedName("prescription")
    @Expose
    private Prescription prescription;

    /**
     * Filled only by Gson. Any field absent from the JSON stays null, so callers check each part
     * before using it.
     */
    public MedicalRecord() {
    }

    public Integer getId() {
        return id;
    }

    public String getCreatedFrom() {
        return createdFrom;
    }

    public CheckupReport getCheckup() {
        return checkup;
    }

    public Incident getIncident() {
        return incident;
    }

    public Prescription getPrescription() {
        return prescription;
    }
}
