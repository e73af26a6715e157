package tw.net.zalratec.m.openpoint.uiux_api.api_mall;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The mall's voucher codes as they are shown and drawn as barcodes: a code is URL-decoded; a plain
 * code passes unchanged, and one that is not valid encoding is kept as given.
 */
public class MallTextCodec {

    public static String convert(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
