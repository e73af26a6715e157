/*
 * Loads four reference lists that are bundled as JSON text assets and turns each one into a typed
 * array with Gson. Each load method reads its asset through readAssetText, deserializes it as a
 * Collection through an anonymous TypeToken, and copies the result into an array. Any exception,
 * from a missing asset to malformed JSON, ends in an empty array rather than a thrown error, so
 * the returned array is never null. The methods share no state and can be called in any order.
 */
package app.sdk.data;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Collection;

import app.auth.AppUtils;
import com.google.gson.reflect.TypeToken;
import tw.com.quanodex.weldefen.framework.file.model.AddressDistrict;
import tw.com.quanodex.weldefen.framework.file.model.IssueLoc;
import tw.com.quanodex.weldefen.framework.file.model.IssueType;
import tw.com.quanodex.weldefen.framework.file.model.LegalRepType;

public final class SdkAssetLoader {

    /**
     * Asset file names are resolved relative to the app's assets folder, and each file holds a
     * JSON array for one model type.
     */
    private static final String ADDRESS_DISTRICT_FILE = "icp_sdk_address_district.txt";
    private static final String ISSUE_LOCATION_FILE = "icp_sdk_issue_location.txt";
    private static final String ISSUE_TYPE_FILE = "icp_sdk_issue_type.txt";
    private static final String LEGALREP_TYPE_FILE = "icp_sdk_legalrep_type.txt";

    /**
     * This method is also the template for the three loaders below, which differ only in asset
     * name and element type.
     */
    public static AddressDistrict[] loadAddressDistricts(android.content.Context context) {
        AddressDistrict[] districts = new AddressDistrict[0];

        try {
            String json = readAssetText(context, ADDRESS_DISTRICT_FILE);

            if (json == null) {
                return districts;
            }

            Gson gson = new Gson();
            // The anonymous subclass keeps the generic argument, which Gson needs in order to
            // build AddressDistrict elements instead of generic maps.
            Type listType = new TypeToken<Collection<AddressDistrict>>() {}.getType();
            Collection<AddressDistrict> list = gson.fromJson(json, listType);
            // If Gson returns null, as it does for empty text, list.size() throws and the catch
            // keeps the empty array.
            districts = list.toArray(new AddressDistrict[list.size()]);
        } catch (Exception e) {
            // The exception is not rethrown, so a malformed asset yields the empty array created
            // above.
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }

        return districts;
    }

    public static IssueLoc[] loadIssueLocations(android.content.Context context) {
        IssueLoc[] locations = new IssueLoc[0];

        try {
            String json = readAssetText(context, ISSUE_LOCATION_FILE);

            if (json == null) {
                return locations;
            }

            Gson gson = new Gson();
            Type listType = new TypeToken<Collection<IssueLoc>>() {}.getType();
            Collection<IssueLoc> list = gson.fromJson(json, listType);
            locations = list.toArray(new IssueLoc[list.size()]);
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }

        return locations;
    }

    public static IssueType[] loadIssueTypes(android.content.Context context) {
        IssueType[] types = new IssueType[0];

        try {
            String json = readAssetText(context, ISSUE_TYPE_FILE);

            if (json == null) {
                return types;
            }

            Gson gson = new Gson();
            Type listType = new TypeToken<Collection<IssueType>>() {}.getType();
            Collection<IssueType> list = gson.fromJson(json, listType);
            types = list.toArray(new IssueType[list.size()]);
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }

        return types;
    }

    public static LegalRepType[] loadLegalRepTypes(android.content.Context context) {
        LegalRepType[] types = new LegalRepType[0];

        try {
            String json = readAssetText(context, LEGALREP_TYPE_FILE);

            if (json == null) {
                return types;
            }

            Gson gson = new Gson();
            Type listType = new TypeToken<Collection<LegalRepType>>() {}.getType();
            Collection<LegalRepType> list = gson.fromJson(json, listType);
            types = list.toArray(new LegalRepType[list.size()]);
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }

        return types;
    }

    /**
     * Returns the asset's whole content with surrounding whitespace trimmed, or null if opening or
     * reading throws, for example when the file is missing.
     */
    public static String readAssetText(android.content.Context context, String fileName) {
        try (InputStream is = context.getResources().getAssets().open(fileName)) {
            // Sizes the buffer from available() and fills it with a single read call, and the
            // bytes are decoded with the platform default charset.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            String text = new String(buffer).trim();
            return text;
        } catch (Exception e) {
            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
            return null;
        }
    }
}
