package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA012_wallet_passcode;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiSimpleResponse;

/**
 * Wallet API Wallet Passcode response object.
 */
public class WalletApiWalletPasscode extends WalletApiSimpleResponse {
}
