/*
 * Extends OnlineBankInfo with three hint messages taken from a ResDecCreditCardHint reply or set
 * directly.
 */
package app.calrafen;

import android.text.TextUtils;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCreditCardHint;
import tw.com.quanodex.weldefen.framework.api.res.model.item.OnlineBankInfo;

public class CreditCardHint extends OnlineBankInfo {
    private String hintMsg1;
    private String hintMsg2;
    private String hintMsg3;

    /**
     * Leaves all three hints null until the setters fill them.
     */
    public CreditCardHint() {}

    /**
     * Copies each of RtnMsg, RtnMsg2 and RtnMsg3 only when it is non-empty. A null or empty source
     * message, or null data, therefore leaves the matching field null rather than "".
     */
    public CreditCardHint(ResDecCreditCardHint data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getRtnMsg())) {
                this.hintMsg1 = data.getRtnMsg();
            }

            if (!TextUtils.isEmpty(data.getRtnMsg2())) {
                this.hintMsg2 = data.getRtnMsg2();
            }

            if (!TextUtils.isEmpty(data.getRtnMsg3())) {
                this.hintMsg3 = data.getRtnMsg3();
            }
        }
    }

    public String getHintMsg1() {
        return this.hintMsg1;
    }

    public String getHintMsg2() {
        return this.hintMsg2;
    }

    public String getHintMsg3() {
        return this.hintMsg3;
    }

    public void setHintMsg1(String hintMsg1) {
        this.hintMsg1 = hintMsg1;
    }

    public void setHintMsg2(String hintMsg2) {
        this.hintMsg2 = hintMsg2;
    }

    public void setHintMsg3(String hintMsg3) {
        this.hintMsg3 = hintMsg3;
    }
}
