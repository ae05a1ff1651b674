/*
 * Gson fills this object from the token response by the @SerializedName keys; every field carries
 * @Expose, so each is still read when the Gson instance excludes fields without that annotation.
 */
package app.bridarix.com.e4e.models.auth2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An OAuth2 access token as the backend's /oauth/token returns it. */
public class Token {

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("expiration")
    private Long expiration;

    @Expose
    @SerializedName("tokenType")
    private String tokenType;

    @Expose
    @SerializedName("refreshToken")
    private RefreshToken refreshToken;

    @Expose
    @SerializedName("scope")
    private List<String> scope;

    public String getValue() {
        return this.value;
    }

    /**
     * Null when the response has no refreshToken key, since Gson leaves absent fields null.
     */
    public RefreshToken getRefreshToken() {
        return this.refreshToken;
    }

    /** The refresh token issued with the access token. */
    public static class RefreshToken {

        @Expose
        @SerializedName("value")
        private String value;

        @Expose
        @SerializedName("expiration")
        private Long expiration;

        public String getValue() {
            return this.value;
        }
    }
}
