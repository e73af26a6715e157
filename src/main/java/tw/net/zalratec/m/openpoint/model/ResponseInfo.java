/*
 * Holds a numeric code with message, detail and extra text, set once in the constructor and only
 * read back through getters.
 */
package tw.net.zalratec.m.openpoint.model;

public class ResponseInfo {
    private int code;
    private String message;
    private String detail;
    private String extra;

    public ResponseInfo(int code, String message, String detail, String extra) {
        this.code = code;
        this.message = message;
        this.detail = detail;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
