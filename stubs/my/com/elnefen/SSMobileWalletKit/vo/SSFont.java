/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): a font of the kit's
 * screens.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

public class SSFont {
    private String familyName;
    private float size;
    private int color;
    private int highlightedColor;

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHighlightedColor(int highlightedColor) {
        this.highlightedColor = highlightedColor;
    }
}
