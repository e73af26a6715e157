package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.WalletApiBaseResponse;

/**
 * Wallet API Simple response object.
 */
public class WalletApiSimpleResponse extends WalletApiBaseResponse {
}
