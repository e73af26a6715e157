package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA002_bindCard;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiPayloadResponse;

/**
 * Wallet API bind card response object.
 */
public class WalletApiBindCard extends WalletApiPayloadResponse {
}
