/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): look of one button
 * of the kit's screens.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import android.graphics.drawable.Drawable;

public class SSButton {
    private String buttonText;
    private Drawable buttonImageView;
    private SSFont font;
    private int backgroundColor;
    private int highlightedBackgroundColor;

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonImageView(Drawable buttonImageView) {
        this.buttonImageView = buttonImageView;
    }

    public void setFont(SSFont font) {
        this.font = font;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHighlightedBackgroundColor(int highlightedBackgroundColor) {
        this.highlightedBackgroundColor = highlightedBackgroundColor;
    }
}
