package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA014_redeem_setting;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiSimpleResponse;

/**
 * Wallet API redeem setting response object.
 */
public class WalletApiRedeemSetting extends WalletApiSimpleResponse {
}
