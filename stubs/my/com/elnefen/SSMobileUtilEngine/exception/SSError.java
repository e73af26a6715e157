/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): an error the engines
 * report to listeners or throw: its domain, type and code, with an optional message.
 */
package my.com.elnefen.SSMobileUtilEngine.exception;

public class SSError extends Exception {
    private final String domain;
    private final SSErrorType type;
    private final String code;

    public SSError(String domain, SSErrorType type, String code, String title, String message, String detail, Throwable cause) {
        super(message != null ? message : domain + " " + code, cause);
        this.domain = domain;
        this.type = type;
        this.code = code;
    }

    public SSErrorType getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "SSError[" + domain + ", " + type + ", " + code + "]: " + getMessage();
    }
}
