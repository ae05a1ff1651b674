/*
 * Holds one health-policy record mapped from JSON by Gson: account and branch ids, the
 * checkupTapName, incidentTapName and medicationsTapName strings, a policy URL and a medication
 * reminder time. It has no behaviour beyond getters and setters, and being Serializable it can
 * travel through Java serialization, for example inside an Intent or Bundle.
 */
package app.bridarix.com.e4e.models.medicalCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HealthPolicy implements Serializable {

    @SerializedName("accountId")
    @Expose
    private Integer accountId;

    @SerializedName("branchId")
    @Expose
    private Integer branchId;

    @SerializedName("checkupTapName")
    @Expose
    private String checkupTapName;

    /**
     * A primitive, so it reads false when the JSON omits it, while the Integer and String fields
     * stay null.
     */
    @SerializedName("deleted")
    @Expose
    private boolean deleted;

    @SerializedName("healthPolicyURL")
    @Expose
    private String healthPolicyURL;

    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("incidentTapName")
    @Expose
    private String incidentTapName;

    /**
     * Kept as raw text; nothing here parses or checks it, so callers must handle its format.
     */
    @SerializedName("medicationReminderTime")
    @Expose
    private String medicationReminderTime;

    @SerializedName("medicationsTapName")
    @Expose
    private String medicationsTapName;

    /**
     * Gives Gson a constructor to call before it fills the fields.
     */
    public HealthPolicy() {
    }

    public Integer getAccountId() {
        return accountId;
    }

    public Integer getBranchId() {
        return branchId;
    }

    public String getCheckupTapName() {
        return checkupTapName;
    }

    public String getHealthPolicyURL() {
        return healthPolicyURL;
    }

    public Integer getId() {
        return id;
    }

    public String getIncidentTapName() {
        return incidentTapName;
    }

    public String getMedicationReminderTime() {
        return medicationReminderTime;
    }

    public String getMedicationsTapName() {
        return medicationsTapName;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public void setBranchId(Integer branchId) {
        this.branchId = branchId;
    }

    public void setCheckupTapName(String checkupTapName) {
        this.checkupTapName = checkupTapName;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setHealthPolicyURL(String healthPolicyURL) {
        this.healthPolicyURL = healthPolicyURL;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIncidentTapName(String incidentTapName) {
        this.incidentTapName = incidentTapName;
    }

    public void setMedicationReminderTime(String medicationReminderTime) {
        this.medicationReminderTime = medicationReminderTime;
    }

    public void setMedicationsTapName(String medicationsTapName) {
        this.medicationsTapName = medicationsTapName;
    }
}
