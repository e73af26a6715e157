package tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._WCF011_delete_wallet_member;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;

/**
 * Delete wallet member response object.
 */
public class WalletMemberDelete extends SimpleResponseV2 {
}
