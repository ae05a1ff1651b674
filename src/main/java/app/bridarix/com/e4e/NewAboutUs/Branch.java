/*
 * Groups one branch's name, gallery images, contact details and about-us sections into a
 * Parcelable that can be handed to a gallery pager fragment. The no-arg constructor is private, so
 * callers put a branch together through BranchBuilder, whose with-methods set fields on one
 * instance and return the builder for chaining. The Parcel constructor, reached through
 * BranchCreator, restores a branch that writeToParcel wrote.
 */
package app.bridarix.com.e4e.NewAboutUs;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Branch implements Parcelable {
    private String branchId;
    private String branchName;
    private List<GalleryImage> images;
    private ContactUs contact;
    private List<AboutUs> aboutUsList;

    public void setContact(ContactUs contact) {
        this.contact = contact;
    }

    public void setImages(List<GalleryImage> images) {
        this.images = images;
    }

    public ContactUs getContact() {
        return contact;
    }

    public List<GalleryImage> getImages() {
        return images;
    }

    @Override
    public String toString() {
        // Prints the image count instead of each image, with 0 when images is null, and leaves out
        // contact and about-us data.
        return "Branch{" +
                "branchId='" + branchId + '\'' +
                ", branchName='" + branchName + '\'' +
                ", images=" + (images == null ? 0 : images.size()) +
                 '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.branchId);
        dest.writeString(this.branchName);
        // Typed lists are stored without class names, so the Parcel constructor must read each one
        // back with the matching CREATOR at the same position. Reordering either side would
        // misread every field after the change.
        dest.writeTypedList(this.images);
        dest.writeParcelable(this.contact, flags);
        dest.writeTypedList(this.aboutUsList);
    }

    private Branch() {
    }

    public List<AboutUs> getAboutUsList() {
        return aboutUsList;
    }

    public String getBranchName() {
        return branchName;
    }

    protected Branch(Parcel in) {
        this.branchId = in.readString();
        this.branchName = in.readString();
        this.images = in.createTypedArrayList(GalleryImage.CREATOR);
        // writeParcelable stores the contact's class name, so it is read back with a class loader
        // rather than with a CREATOR.
        this.contact = in.readParcelable(ContactUs.class.getClassLoader());
        this.aboutUsList = in.createTypedArrayList(AboutUs.CREATOR);
    }


    public void setAboutUsList(List<AboutUs> aboutUsList) {
        this.aboutUsList = aboutUsList;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public static final Creator<Branch> CREATOR = new BranchCreator();

    public static class BranchBuilder {

        /**
         * Each builder owns one Branch and build returns that same instance, so with-calls made
         * after build still change the branch already returned.
         */
        Branch branch = new Branch();

        public BranchBuilder() {
        }

        public BranchBuilder withContact(ContactUs contact) {
            branch.setContact(contact);
            return this;
        }

        public BranchBuilder withImages(List<GalleryImage> images) {
            branch.setImages(images);
            return this;
        }

        public BranchBuilder withAboutUsList(List<AboutUs> aboutUsList) {
            branch.setAboutUsList(aboutUsList);
            return this;
        }

        public Branch build() {
            return branch;
        }

        public BranchBuilder withBranchName(String branchName) {
            branch.setBranchName(branchName);
            return this;
        }
    }
}
