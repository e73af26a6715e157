/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): names one card of a
 * member, for removeCard and requestBarcodeData.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import java.io.Serializable;

public class SSCardInfoVO implements Serializable {
    private SSCardVO card;
    private String memberId;

    public SSCardVO getCard() {
        return card;
    }

    public void setCard(SSCardVO card) {
        this.card = card;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
