package tw.net.zalratec.m.openpoint.model;

import android.widget.EditText;

import java.util.Map;

/**
 * One icash card of the member. The card number is what the card query encrypts (its key), and
 * its first two digits name the issuing bank. nicknameEdit is the list row's field that shows the
 * nickname.
 */
public class CardInfo {

    private String cardNo;
    private String nickname = "";
    public EditText nicknameEdit;

    public CardInfo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardId() {
        return cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getEncryptKey() {
        return cardNo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The name that the map holds for the issuer code (the first two digits), or "". */
    public String getBankName(Map<String, String> names) {
        String name = cardNo != null && cardNo.length() >= 2 ? names.get(cardNo.substring(0, 2)) : null;
        return name != null ? name : "";
    }
}
