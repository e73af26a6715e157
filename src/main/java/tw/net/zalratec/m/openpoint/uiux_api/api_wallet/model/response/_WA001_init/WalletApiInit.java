package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA001_init;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiPayloadResponse;

/**
 * Wallet API init response object.
 */
public class WalletApiInit extends WalletApiPayloadResponse {
}
