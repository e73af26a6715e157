package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA018_verify_forget;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiSimpleResponse;

/**
 * Wallet API verify forget response object.
 */
public class WalletApiVerifyForget extends WalletApiSimpleResponse {
}
