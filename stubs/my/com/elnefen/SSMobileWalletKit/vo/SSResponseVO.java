/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): base of the kit's
 * responses: which service answered, and for which member.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;

public class SSResponseVO implements Serializable {
    private SSMobileWalletKitPayloadType payloadType;
    private String memberId;

    public SSMobileWalletKitPayloadType getPayloadType() {
        return payloadType;
    }

    public void setPayloadType(SSMobileWalletKitPayloadType payloadType) {
        this.payloadType = payloadType;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
