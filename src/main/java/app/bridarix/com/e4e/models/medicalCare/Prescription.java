/*
 * Gson-mapped prescription with an id and the list of medications; getMedications creates the list
 * on first use, so callers always get a list they can add to.
 */
package app.bridarix.com.e4e.models.medicalCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The prescription part of a medical record: the medications given to the student.
 */
public class Prescription implements Serializable {

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("medications")
    @Expose
    private ArrayList<Medication> medications;

    public Prescription() {
    }

    public List<Medication> getMedications() {
        // A prescription parsed without a medications field gets an empty list here, stored in the
        // field so later additions through the returned list are kept.
        if (medications == null) {
            medications = new ArrayList<>();
        }
        return medications;
    }
}
