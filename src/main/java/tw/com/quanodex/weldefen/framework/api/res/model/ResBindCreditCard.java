package tw.com.quanodex.weldefen.framework.api.res.model;

/**
 * Decrypted result for binding a credit card. It holds Rtn3DPage, StatusCode and StatusMessage as
 * strings behind bean accessors, plus the inherited Timestamp.
 */
public class ResBindCreditCard extends BaseDecRes {
    private String Rtn3DPage;
    /**
     * StatusCode is a String rather than an int, so it cannot be compared with the int return-code
     * constants without conversion.
     */
    private String StatusCode;
    private String StatusMessage;

    public String getRtn3DPage() {
        return Rtn3DPage;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setRtn3DPage(String rtn3DPage) {
        Rtn3DPage = rtn3DPage;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }
}
