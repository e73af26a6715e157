package address;

import android.content.Context;

import java.util.List;

import app.sdk.data.SdkAssetLoader;
import tw.com.quanodex.weldefen.framework.file.model.AddressDistrict;
import tw.com.quanodex.weldefen.framework.file.model.District;

/**
 * Splits a recognised address into city, district and detail, and matches the parts against the
 * address options.
 */
public final class AddressParser {

    private AddressParser() {
    }

    /**
     * The city ends at the first 市 or 縣, the district at the next 區, 鄉, 鎮 or 市; the rest is the
     * detail. Returns null for an empty address or one without a city.
     */
    public static ParsedAddress parse(String address) {
        if (address == null || address.trim().isEmpty()) {
            return null;
        }
        String text = address.trim();
        int cityEnd = indexOfAny(text, "市縣", 0);
        if (cityEnd < 0) {
            return null;
        }
        ParsedAddress parsed = new ParsedAddress();
        parsed.city = text.substring(0, cityEnd + 1);
        int districtEnd = indexOfAny(text, "區鄉鎮市", cityEnd + 1);
        if (districtEnd < 0) {
            parsed.district = "";
            parsed.detail = text.substring(cityEnd + 1);
        } else {
            parsed.district = text.substring(cityEnd + 1, districtEnd + 1);
            parsed.detail = text.substring(districtEnd + 1);
        }
        return parsed;
    }

    /** The city option whose text matches, or null. */
    public static AddressDistrict findCity(Context context, String city) {
        for (AddressDistrict option : SdkAssetLoader.loadAddressDistricts(context)) {
            if (sameName(option.Text, city)) {
                return option;
            }
        }
        return null;
    }

    /** The district of the given list whose text matches, or null. */
    public static District findDistrict(List<District> districts, String district) {
        if (districts == null) {
            return null;
        }
        for (District option : districts) {
            if (sameName(option.Text, district)) {
                return option;
            }
        }
        return null;
    }

    /** Compares trimmed names, reading 台 and 臺 as one character. */
    public static boolean sameName(String a, String b) {
        if (a == null || b == null || b.trim().isEmpty()) {
            return false;
        }
        return a.trim().replace('台', '臺').equals(b.trim().replace('台', '臺'));
    }

    private static int indexOfAny(String text, String chars, int from) {
        for (int i = from; i < text.length(); i++) {
            if (chars.indexOf(text.charAt(i)) >= 0) {
                return i;
            }
        }
        return -1;
    }
}
