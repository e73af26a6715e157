/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the fields every
 * request and response payload shares.
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal.service.dao;

public class BaseDAO {
    private String memberId;
    private int serviceType;
    private boolean requestPayload;
    private String merchantLocale;
    private ErrorInfo error;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public boolean isRequestPayload() {
        return requestPayload;
    }

    public void setRequestPayload(boolean requestPayload) {
        this.requestPayload = requestPayload;
    }

    public void setMerchantLocale(String merchantLocale) {
        this.merchantLocale = merchantLocale;
    }

    /** The service's refusal, or null. */
    public ErrorInfo getError() {
        return error;
    }

    public static class ErrorInfo {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
