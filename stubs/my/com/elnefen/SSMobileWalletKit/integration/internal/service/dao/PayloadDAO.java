/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the wrap a payload
 * travels in: the encrypted message, the hex SHA-256 of its plain text, a random id, and the
 * session's udid.
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao;

public class PayloadDAO {
    private String message;
    private String signature;
    private String randomId;
    private String udid;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRandomId() {
        return randomId;
    }

    public void setRandomId(String randomId) {
        this.randomId = randomId;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
