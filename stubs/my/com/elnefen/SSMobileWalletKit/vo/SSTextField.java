/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): look of the text
 * fields of the kit's screens.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

public class SSTextField {
    private int backgroundColor;
    private SSFont font;

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setFont(SSFont font) {
        this.font = font;
    }
}
