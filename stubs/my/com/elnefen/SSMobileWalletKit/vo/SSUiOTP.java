/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): look of the kit's
 * OTP screen.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

public class SSUiOTP {
    private int labelPacFontColor;
    private int labelTimerFontColor;

    public void setLabelPacFontColor(int labelPacFontColor) {
        this.labelPacFontColor = labelPacFontColor;
    }

    public void setLabelTimerFontColor(int labelTimerFontColor) {
        this.labelTimerFontColor = labelTimerFontColor;
    }
}
