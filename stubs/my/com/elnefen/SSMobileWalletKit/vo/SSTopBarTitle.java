/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): title of the kit's
 * top bar.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

public class SSTopBarTitle {
    private String text;
    private SSFont font;

    public void setText(String text) {
        this.text = text;
    }

    public void setFont(SSFont font) {
        this.font = font;
    }
}
