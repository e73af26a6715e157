/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): the events of the
 * kit's bind-card and OTP screens.
 */
package my.com.elnefen.SSMobileWalletKit;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;

public interface SSMobileWalletBindCardListener extends SSMobileWalletKitListener {
    void SSMobileWalletKitDidSubmitBindCard(String payload);

    void SSMobileWalletKitDidSubmitOTP(String payload);

    void SSMobileWalletKitDidResendOTP(String payload);

    void SSMobileWalletKitDidDismissScreen(SSMobileWalletKitPayloadType payloadType, SSError error);

    void SSMobileWalletKitDidCancelBindCard();
}
