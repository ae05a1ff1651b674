/*
 * Top-level Gson model that bundles the about-us sections, the contact details, the gallery images
 * and a name. It has no setters, so its fields are filled only by Gson deserialization.
 */
package app.bridarix.com.e4e.NewAboutUs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboutUsData {

    @SerializedName("aboutUsList")
    private List<AboutUs> aboutUsList;

    @SerializedName("contactus")
    private ContactUs contactUs;

    @SerializedName("galleryList")
    private List<GalleryImage> galleryList;

    @SerializedName("name")
    private String name;

    public List<AboutUs> getAboutUsList() {
        return aboutUsList;
    }

    public ContactUs getContactUs() {
        return contactUs;
    }

    public List<GalleryImage> getGalleryList() {
        return galleryList;
    }

    public String getName() {
        return name;
    }
}
