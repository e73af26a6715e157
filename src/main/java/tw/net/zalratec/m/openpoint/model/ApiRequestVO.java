/*
 * Holds the member's identifiers and credentials for one request as plain mutable fields, each
 * null until its setter is called.
 */
package tw.net.zalratec.m.openpoint.model;

/**
 * What an ApiClient call sends for the member.
 */
public class ApiRequestVO {

    private String userId;
    private String token;
    private String customerId;
    private String pincode;
    private String extra;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * customerId and extra have setters but no getters here, so only code that reads the fields
     * directly sees them.
     */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPincode() {
        return pincode;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
