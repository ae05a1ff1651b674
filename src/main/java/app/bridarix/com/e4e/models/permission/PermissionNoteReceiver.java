/*
 * Carries the two status strings found in the object under a permission's permissionNoteReceiver
 * key; Gson fills each from the key of the same name, and either stays null when its key is
 * absent.
 */
package app.bridarix.com.e4e.models.permission;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PermissionNoteReceiver {

    @Expose
    @SerializedName("statusByParent")
    private String statusByParent;

    @Expose
    @SerializedName("statusByStudent")
    private String statusByStudent;

    public String getStatusByParent() {
        return this.statusByParent;
    }

    public String getStatusByStudent() {
        return this.statusByStudent;
    }

    public void setStatusByParent(String statusByParent) {
        this.statusByParent = statusByParent;
    }

    public void setStatusByStudent(String statusByStudent) {
        this.statusByStudent = statusByStudent;
    }
}
