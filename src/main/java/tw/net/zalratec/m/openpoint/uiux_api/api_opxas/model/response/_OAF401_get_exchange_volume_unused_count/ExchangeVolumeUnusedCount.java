package tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF401_get_exchange_volume_unused_count;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;

/**
 * Get exchange volume unused count response object (OAF401); only held by the playground's
 * TestApiExchange, which reads none of its fields.
 */
public class ExchangeVolumeUnusedCount extends SimpleResponseV2 {
}
