/*
 * A Gson-filled wrapper that pairs a record with two answer lists. It is Serializable, and the
 * lists are declared as ArrayList, a Serializable type, so the whole object can be put in a
 * Bundle.
 */
package app.bridarix.com.e4e.models.medicalCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One element of the medical-records lists: the record and the answers of its checkup and incident templates.
 */
public class MedicalRecordObject implements Serializable {

    @SerializedName("medicalRecord")
    @Expose
    private MedicalRecord medicalRecord;

    /**
     * Null rather than empty when the JSON lacks the key; the same holds for the incident list.
     */
    @SerializedName("checkupQuestionAnswerList")
    @Expose
    private ArrayList<MedicalTemplateAnswer> checkupQuestionAnswerList;

    @SerializedName("incidentQuestionAnswerList")
    @Expose
    private ArrayList<MedicalTemplateAnswer> incidentQuestionAnswerList;

    public MedicalRecordObject() {
    }

    public MedicalRecord getMedicalRecord() {
        return medicalRecord;
    }

    public ArrayList<MedicalTemplateAnswer> getCheckupQuestionAnswerList() {
        return checkupQuestionAnswerList;
    }

    public ArrayList<MedicalTemplateAnswer> getIncidentQuestionAnswerList() {
        return incidentQuestionAnswerList;
    }
}
