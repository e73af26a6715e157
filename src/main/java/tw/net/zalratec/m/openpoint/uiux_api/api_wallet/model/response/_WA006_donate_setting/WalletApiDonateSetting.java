package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA006_donate_setting;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiSimpleResponse;

/**
 * Wallet API donate setting response object.
 */
public class WalletApiDonateSetting extends WalletApiSimpleResponse {
}
