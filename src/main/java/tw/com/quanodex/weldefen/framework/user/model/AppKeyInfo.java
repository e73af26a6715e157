package tw.com.quanodex.weldefen.framework.user.model;

/**
 * Holds an app key and its IV.
 */
public class AppKeyInfo {
    /**
     * Both values are fixed at construction, and there are no setters.
     */
    private String key;
    private String iv;

    public AppKeyInfo(String key, String iv) {
        this.key = key;
        this.iv = iv;
    }

    public String getKey() {
        return key;
    }

    public String getIv() {
        return iv;
    }
}
