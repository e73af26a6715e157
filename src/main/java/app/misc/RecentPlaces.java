/*
 * Keeps a most-recent-first list of up to three places in app preferences. addRecent reads the
 * stored list, uses isSamePlace to find an earlier entry for the same place, moves or inserts the
 * new place at the front, drops the oldest when full, and writes the list back.
 */
package app.misc;

import android.text.TextUtils;

import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.model.MenuItem;

import java.util.List;

public class RecentPlaces {

    public static class Placeholder {}

    // Moves the place to the front of the stored list, keeping at most three entries.
    public static void addRecent(MenuItem place) {
        if (place == null) {
            return;
        }

        List<MenuItem> ibonLastUsed = AppPreferences.getIbonLastUsed();
        int sameIndex = -1;
        for (int i = 0;i < ibonLastUsed.size(); i++) {
            MenuItem item = ibonLastUsed.get(i);
            if (isSamePlace(item, place)) {
                sameIndex = i;
                break;
            }
        }

        // The matched entry is removed and the new object is put first, so the stored copy is
        // replaced by the newer one.
        if (sameIndex > -1) {
            ibonLastUsed.remove(sameIndex);
            ibonLastUsed.add(0, place);
        } else {
            // Only a list of exactly three is trimmed; e.g. [A, B, C] plus D gives [D, A, B].
            if (ibonLastUsed.size() == 3) {
                ibonLastUsed.remove(ibonLastUsed.size() - 1);
                ibonLastUsed.add(0, place);
            } else {
                ibonLastUsed.add(0, place);
            }
        }

        AppPreferences.setIbonLastUsed(ibonLastUsed);
    }

    /**
     * Tries three rules in order and returns true on the first that holds, with empty values never
     * counting as a match.
     */
    private static boolean isSamePlace(MenuItem item, MenuItem place) {
        if (item == null || place == null) {
            return false;
        }

        String function1 = place.getFunction();
        String webFeatureId1 = place.getWebFeatureId();
        // Null entry ids become empty so the equals check below cannot fail on null.
        String entryKey1 = CommonUtils.getEmptyStringOnNull(place.getWebEntryId());
        String iboType1 = place.getIboType();
        int btnId1 = place.getButtonId();

        String function2 = item.getFunction();
        String webFeatureId2 = item.getWebFeatureId();
        String entryKey2 = CommonUtils.getEmptyStringOnNull(item.getWebEntryId());
        String iboType2 = item.getIboType();
        int btnId2 = item.getButtonId();

        if (!TextUtils.isEmpty(function2) && !TextUtils.isEmpty(function1)
                && function2.equals(function1)) {
            return true;
        } else if (!TextUtils.isEmpty(webFeatureId2) && !TextUtils.isEmpty(webFeatureId1)
                && webFeatureId2.equals(webFeatureId1) && entryKey2.equals(entryKey1)) {
            return true;
        } else if (!TextUtils.isEmpty(iboType2) && !TextUtils.isEmpty(iboType1)
                && iboType2.equals(iboType1) && btnId2 == btnId1) {
            return true;
        }

        return false;
    }
}
