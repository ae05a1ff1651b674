package app.bridarix.com.e4e.models;

/**
 * One row of the contact-us list of a branch (address, website, a phone, an e-mail, a social page),
 * built by ContactUsPagerFragment from the branch's ContactUs; the type decides what a tap does.
 */
public class Contact {

    private int branchNumber;
    private String contactUsString;
    /**
     * Defaults to NONE, so a row whose type was never set still has a non-null type. A switch on a
     * null enum would throw.
     */
    private ContactType type = ContactType.NONE;
    /**
     * 0 until setImage is called.
     */
    private int image;
    private String url;

    public Contact() {
    }

    public int getBranchNumber() {
        return branchNumber;
    }

    public void setBranchNumber(int branchNumber) {
        this.branchNumber = branchNumber;
    }

    public String getContactUsString() {
        return contactUsString;
    }

    public void setContactUsString(String contactUsString) {
        this.contactUsString = contactUsString;
    }

    public ContactType getType() {
        return type;
    }

    public void setType(ContactType type) {
        this.type = type;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public enum ContactType {
        ADDRESS, WEBSITE, MOBILE, LANDLINE, EMAIL, FACEBOOK, INSTAGRAM, YOUTUBE, NONE
    }
}
