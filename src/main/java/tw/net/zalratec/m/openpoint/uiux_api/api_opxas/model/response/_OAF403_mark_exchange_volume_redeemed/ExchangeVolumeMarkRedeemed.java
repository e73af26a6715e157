package tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF403_mark_exchange_volume_redeemed;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;

/**
 * OAF403's reply: a game or gift voucher marked used or unused again (its return code and message).
 */
public class ExchangeVolumeMarkRedeemed extends SimpleResponseV2 {
}
