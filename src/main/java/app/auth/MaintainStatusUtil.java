/*
 * Finds one maintenance-status entry by ItemID and picks the text to show for it. The list is read
 * from "weldefen_001" under KEY_001_013, where PreferenceStore.setMaintainStatusJson stores it
 * encrypted. It is decrypted and parsed as ResDecGetMaintainStatus JSON. If the entry has no
 * usable Description, a string resource is shown instead.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.res.ResourceIdBlockF;
import crypto.IcpCrypto;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetMaintainStatus;
import tw.com.quanodex.weldefen.framework.api.res.model.item.MaintainStatus;

/**
 * 維護狀態工具類
 */

public final class MaintainStatusUtil {

    // Find a MaintainStatus item by its ItemID. Returns null if not found or on error.
    public static MaintainStatus findMaintainItem(Context context, String itemId) {
        try {
            SharedPreferences sp = context.getSharedPreferences("weldefen_001", Context.MODE_PRIVATE);
            String encrypted = sp.getString("KEY_001_013", "");
            // An absent entry still goes through decryption as "". A failure in decryption or
            // parsing, or a null ItemList or ItemID, goes to the catch, and the method returns
            // null.
            String json = IcpCrypto.decryptStoredAes(context, encrypted);
            ResDecGetMaintainStatus maintainStatus = JsonUtil.fromJson(json, ResDecGetMaintainStatus.class);

            for (int i = 0; i < maintainStatus.ItemList.length; ++i) {
                MaintainStatus item = maintainStatus.ItemList[i];
                // Matching is exact and case-sensitive; if IDs repeat, the first match wins.
                if (item.ItemID.equals(itemId)) {
                    return item;
                }
            }
        } catch (Exception e) {
            int ignored = AppUtils.DEBUG_LEVEL;
            // The trace text is built and then dropped, and the method falls through to return
            // null.
            Log.getStackTraceString(e);
        }

        return null;
    }

    // Return the Description of a MaintainStatus or a default string if description missing
    public static String getDescriptionOrDefault(Context context, MaintainStatus item) {
        // A null item and an empty Description both count as missing.
        if (item != null && item.Description != null && item.Description.length() > 0) {
            return item.Description;
        } else {
            return context.getString(ResourceIdBlockF.maintainTitle);
        }
    }
}
