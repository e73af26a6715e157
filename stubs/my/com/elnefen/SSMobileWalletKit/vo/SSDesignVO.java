/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): look of the kit's
 * bind-card and OTP screens (the stand-in shows no screen; it keeps what is set).
 */
package my.com.elnefen.SSMobileWalletKit.vo;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.util.List;

public class SSDesignVO {
    private Activity parentActivity;
    private List<Drawable> instructionViews;
    private List<SSButton> buttonDesigns;
    private SSUiOTP customOTPUi;
    private SSTopBar topBarDesign;
    private SSTextField textFieldDesign;
    private SSFont labelFont;
    private int backgroundColor;

    public void setParentActivity(Activity parentActivity) {
        this.parentActivity = parentActivity;
    }

    public void setInstructionViews(List<Drawable> instructionViews) {
        this.instructionViews = instructionViews;
    }

    public void setButtonDesigns(List<SSButton> buttonDesigns) {
        this.buttonDesigns = buttonDesigns;
    }

    public void setCustomOTPUi(SSUiOTP customOTPUi) {
        this.customOTPUi = customOTPUi;
    }

    public void setTopBarDesign(SSTopBar topBarDesign) {
        this.topBarDesign = topBarDesign;
    }

    public void setTextFieldDesign(SSTextField textFieldDesign) {
        this.textFieldDesign = textFieldDesign;
    }

    public void setLabelFont(SSFont labelFont) {
        this.labelFont = labelFont;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
