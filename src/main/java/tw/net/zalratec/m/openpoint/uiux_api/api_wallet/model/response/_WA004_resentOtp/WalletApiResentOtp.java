package tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response._WA004_resentOtp;

import tw.net.zalratec.m.openpoint.uiux_api.api_wallet.model.response.WalletApiPayloadResponse;

/**
 * Wallet API resent Otp response object.
 */
public class WalletApiResentOtp extends WalletApiPayloadResponse {
}
