/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): how the kit answers
 * a call: a request payload for the app to send to its server, a decoded response, or an error.
 */
package my.com.elnefen.SSMobileWalletKit;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;
import my.com.elnefen.SSMobileWalletKit.vo.SSResponseVO;

public interface SSMobileWalletKitListener {
    void onRequestCompletion(String payload);

    void onResponseCompletion(SSResponseVO response);

    void onError(SSError error);

    void onErrorDialogDismissed(SSMobileWalletKitPayloadType payloadType, SSError error);

    void SSMobileWalletKitShouldSyncData();
}
