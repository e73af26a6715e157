/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): a card to bind or
 * activate, and the answer to it (pac is set while an OTP is still due).
 */
package my.com.elnefen.SSMobileWalletKit.vo;

public class SSBindCardVO extends SSResponseVO {
    private SSCardVO card;
    private String pac;

    public SSCardVO getCard() {
        return card;
    }

    public void setCard(SSCardVO card) {
        this.card = card;
    }

    public String getPac() {
        return pac;
    }
}
