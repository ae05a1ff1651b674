/*
 * Plain Gson-mapped record of one image answer with its name, type, date, description and url; all
 * fields are public and read or written directly.
 */
package app.bridarix.com.e4e.models.medicalCare;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageWithDescriptionQuestion implements Serializable {

    /**
     * Java allows $ in identifiers, so the JSON key maps to a field of the same name.
     */
    @SerializedName("$$hashKey")
    @Expose
    public String $$hashKey;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("url")
    @Expose
    public String url;

    public ImageWithDescriptionQuestion() {
    }
}
