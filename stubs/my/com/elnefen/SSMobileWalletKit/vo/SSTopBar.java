/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): look of the top bar
 * of the kit's screens.
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import android.graphics.drawable.Drawable;

public class SSTopBar {
    private int color;
    private SSTopBarTitle title;
    private Drawable backButtonImageView;

    public void setColor(int color) {
        this.color = color;
    }

    public void setTitle(SSTopBarTitle title) {
        this.title = title;
    }

    public void setBackButtonImageView(Drawable backButtonImageView) {
        this.backButtonImageView = backButtonImageView;
    }
}
