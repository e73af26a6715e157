/*
 * Stand-in for the card-wallet SDK my.com.elnefen (not served by any registry): receives what
 * WalletKitServiceHandler made: a request wrap (String), a response DAO, or an SSError.
 */
package my.com.elnefen.SSMobileWalletKit.integration.internal.service;

import my.com.elnefen.SSMobileWalletKit.integration.SSMobileWalletKitPayloadType;

public interface WalletKitCallback {
    void onResult(SSMobileWalletKitPayloadType payloadType, Object result);
}
