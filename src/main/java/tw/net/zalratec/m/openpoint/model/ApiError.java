package tw.net.zalratec.m.openpoint.model;

import java.util.ArrayList;

/**
 * The answer of an ApiClient call: a result code ("00" is success; the status), its message, and the
 * data that the call returns (its body).
 */
public class ApiError<T> {

    private String resultCode;
    private String resultMessage;
    private Object data;

    public ApiError() {
    }

    public ApiError(String resultCode, String resultMessage, Object data) {
        this.resultCode = resultCode;
        this.resultMessage = resultMessage;
        this.data = data;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public Object getData() {
        return data;
    }

    public String getCode() { return resultCode; }

    public void setStatus(String status) { resultCode = status; }

    public Object getBody() { return data; }

    public String getMessage() { return resultMessage; }

    /** The guide pages that a guide-list call returns. */
    @SuppressWarnings("unchecked")
    public ArrayList<Guild> getGuilds() { return (ArrayList<Guild>) data; }
}
