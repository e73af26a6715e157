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

        // The stored list is edited in place and written back afterwards, so the front entry is
        // always the newest.
        List<MenuItem> ibonLastUsed = AppPreferences.getIbonLastUsed();
        int sameIndex = -1;
        for (int i = 0;i < ibonLastUsed.size(); i++) {
            MenuItem item = ibonLastUsed.get(i);
            if (isSamePlace(item, place)) {
                sameIndex = i;
                break;
            }
        }

        // A match is replaced by the new object and moved to the front rather than duplicated.
        if (sameIndex > -1) {
            ibonLastUsed.remove(sameIndex);
            ibonLastUsed.add(0, place);
        } else {
            // When three entries are stored, the oldest is dropped before inserting.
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
     * Checks three rules in order and stops at the first that matches. Empty fields never match.
     */
    private static boolean isSamePlace(MenuItem register1, MenuItem register2) {
        if (register1 == null || register2 == null) {
            return false;
        }

        String function1 = register2.getFunction();
        String webFeatureId1 = register2.getWebFeatureId();
        String entryKey1 = CommonUtils.h1(register2.getWebEntryId());
        String iboType1 = register2.getIboType();
        int btnId1 = register2.getButtonId();

        String function2 = register1.getFunction();
        String webFeatureId2 = register1.getWebFeatureId();
        String entryKey2 = CommonUtils.h1(register1.getWebEntryId());
        String iboType2 = register1.getIboType();
        int btnId2 = register1.getButtonId();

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
