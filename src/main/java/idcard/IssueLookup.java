package idcard;

import android.content.Context;

import address.AddressParser;
import app.sdk.data.SdkAssetLoader;
import tw.com.quanodex.weldefen.framework.file.model.IssueLoc;
import tw.com.quanodex.weldefen.framework.file.model.IssueType;

/**
 * Matches the issue place and issue type read from an ID card against the form's options.
 */
public final class IssueLookup {

    private IssueLookup() {
    }

    /** The issue location whose text matches the recognised place, or null. */
    public static IssueLoc findIssueLoc(Context context, String place) {
        for (IssueLoc option : SdkAssetLoader.loadIssueLocations(context)) {
            if (AddressParser.sameName(option.Text, place)) {
                return option;
            }
        }
        return null;
    }

    /** The issue type whose text matches the recognised type, or null. */
    public static IssueType findIssueType(Context context, String type) {
        for (IssueType option : SdkAssetLoader.loadIssueTypes(context)) {
            if (AddressParser.sameName(option.Text, type)) {
                return option;
            }
        }
        return null;
    }
}
