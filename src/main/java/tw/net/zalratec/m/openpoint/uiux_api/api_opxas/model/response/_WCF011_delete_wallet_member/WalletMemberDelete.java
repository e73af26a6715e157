package tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._WCF011_delete_wallet_member;

import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response.SimpleResponse;

/**
 * Delete wallet member response object.
 */
public class WalletMemberDelete extends SimpleResponse {
}
