/*
 * Stand-in for the advertising-ID service (Google Play services, not served): the ID is a random
 * UUID kept in the app's preferences, as a resettable advertising ID is.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdIdHelper {

    public static class AdIdInfo {
        private final String id;

        AdIdInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    public static AdIdInfo getInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return new AdIdInfo(id);
    }
}
