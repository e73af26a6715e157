package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA005_syncData;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiPayloadResponse;

/**
 * Wallet API Sync data response object.
 */
public class WalletApiSyncData extends WalletApiPayloadResponse {
}
