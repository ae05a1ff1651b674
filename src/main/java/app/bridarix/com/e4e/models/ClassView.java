package app.bridarix.com.e4e.models;

/**
 * A classroom camera. The URL format comes from the camera type and holds the placeholders
 * ^CAMERA_IP^, ^USERNAME^, ^PASSWORD^ and ^CHANNEL^ until ClassViewFragment fills them in.
 */
public class ClassView {

    private String cName;
    private String cUserName;
    /**
     * Put into the URL format in place of ^PASSWORD^.
     */
    private String cPassword;
    /**
     * Text, not a boolean: compare it with "true".
     */
    private String cEnabled;
    private String cIP;
    private String cURLFormat;
    private int cameraTypeId;
    /**
     * Not set by the constructor; it stays 0 until setChannel is called.
     */
    private int channel;

    public ClassView(String cName, String cUserName, String cPassword, String cEnabled,
                     String cIP, String cURLFormat, int cameraTypeId) {
        this.cName = cName;
        this.cUserName = cUserName;
        this.cPassword = cPassword;
        this.cEnabled = cEnabled;
        this.cIP = cIP;
        this.cURLFormat = cURLFormat;
        this.cameraTypeId = cameraTypeId;
    }

    public String getcName() {
        return cName;
    }

    public String getcUserName() {
        return cUserName;
    }

    public String getcPassword() {
        return cPassword;
    }

    /**
     * @return "true" when the camera is live, "false" when it is offline
     */
    public String getcEnabled() {
        return cEnabled;
    }

    public String getcIP() {
        return cIP;
    }

    public String getcURLFormat() {
        return cURLFormat;
    }

    public void setcURLFormat(String cURLFormat) {
        this.cURLFormat = cURLFormat;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
