package tw.net.zalratec.m.openpoint.model;

/**
 * What an ApiClient call sends for the member.
 */
public class ApiRequestVO {

    private String userId;
    private String token;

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
}
