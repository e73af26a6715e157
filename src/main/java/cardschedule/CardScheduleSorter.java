/*
 * Orders stored cards for display. sortSchedules decrypts each card's type, label and second code,
 * looks up its event in Realm to find the end date, and files the card into one of four groups.
 * Each group is sorted with compareItems, and the groups are joined with the normal group first.
 * When hasLabel is true only the normal group is returned; otherwise cards without a second code,
 * cards of type "0", and expired or event-less cards follow, in that order.
 */
package cardschedule;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import api.opxas.CryptoUtil2;
import app.realm.model.CardEntry;
import app.realm.model.EventEntry;
import app.misc.CommonUtils;

import io.realm.Realm;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class CardScheduleSorter {

    /**
     * Shared comparator used for all four groups.
     */
    private static Comparator<SortItem> COMPARATOR = (o1, o2) -> {
        return compareItems(o1, o2);
    };

    private static void collectItems(List<CardEntry> finalResult, List<SortItem> normal) {
        for (SortItem t : normal) {
            finalResult.add(t.schedule);
        }
    }

    /**
     * True when the current moment is strictly later than the parsed date.
     */
    private static boolean isExpired(String date) {
        long dateInMS = CommonUtils.parseDate(date).getTime();
        long nowInMS = (new Date()).getTime();
        return nowInMS > dateInMS;
    }

    /**
     * False when either string is empty, so empty and equal values fall through to the next rule
     * in compareItems.
     */
    private static boolean isDifferentNonEmpty(String a, String b) {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && !a.equals(b);
    }

    /**
     * Any text that is not an int, including null, counts as 0.
     */
    private static int parseIntOrZero(String value) {
        int result = 0;

        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Compares by expire date as plain strings, then by type as numbers, then by label as strings,
     * and places an empty value after a non-empty one at each level. Types "05" and "5" differ as
     * strings but both parse to 5, so the result is 0 and labels are never compared. Type "abc"
     * against "2" gives 0 - 2 = -2, which puts "abc" first.
     */
    private static int compareItems(CardScheduleSorter.SortItem o1, CardScheduleSorter.SortItem o2) {
        String validDate1 = o1.expireDate;
        String validDate2 = o2.expireDate;
        String balance1 = o1.type;
        String balance2 = o2.type;
        String label1 = o1.label;
        String cardNo2 =  o2.label;

        if (CardScheduleSorter.isDifferentNonEmpty(validDate1, validDate2)) {
            // 有效期限日期不同，依照有效期限日期排序
            return validDate1.compareTo(validDate2);
        } else if (TextUtils.isEmpty(validDate1) && !TextUtils.isEmpty(validDate2)) {
            // 第一組有效期限日期為空，排後面
            return 1;
        } else if (!TextUtils.isEmpty(validDate1) && TextUtils.isEmpty(validDate2)) {
            // 第二組有效期限日期為空，排後面
            return -1;
        } else if (CardScheduleSorter.isDifferentNonEmpty(balance1, balance2)) {
            // 類型不同，依照類型的數值排序
            return parseIntOrZero(balance1) - parseIntOrZero(balance2);
        } else if (TextUtils.isEmpty(balance1) && !TextUtils.isEmpty(balance2)) {
            // 第一組類型為空，排後面
            return 1;
        } else if (!TextUtils.isEmpty(balance1) && TextUtils.isEmpty(balance2)) {
            // 第二組類型為空，排後面
            return -1;
        } else if (CardScheduleSorter.isDifferentNonEmpty(label1, cardNo2)) {
            // 卡號不同則依照卡號排序
            return label1.compareTo(cardNo2);
        } else {
            // 兩者相同
            return 0;
        }
    }

    // normal: 未過期，類型不為 0 且有卡片代碼
    // expired: 過期或查詢不到活動資訊
    // noLabel: 沒有卡片代碼
    // zeroType: 類型為 0
    public static List<CardEntry> sortSchedules(List<CardEntry> cards, boolean hasLabel) {
        List<SortItem> normal = new ArrayList<>();
        List<SortItem> expired = new ArrayList<>();
        List<SortItem> zeroType = new ArrayList<>();
        List<SortItem> noLabel = new ArrayList<>();
        ArrayList<CardEntry> finalResult = new ArrayList<CardEntry>();

        // The Realm instance is closed when the loop ends, so the event's end date is read into a
        // String while it is still open.
        try (Realm realm = Realm.getInstance(GlobalApplication.getRealmConfiguration())) {
            for (CardEntry card : cards) {
                String eventId = card.snapshotEventId();
                String type = CryptoUtil2.decryptFirstKey(card.snapshotBalance());
                String label = CryptoUtil2.decryptFirstKey(card.snapshotCardNo());
                String cardId =  CryptoUtil2.decryptFirstKey(card.snapshotCode2());
                // Cards without an event id keep this empty date, are never treated as expired,
                // and sort after dated cards within their group.
                String validDate = "";

                if (!TextUtils.isEmpty(eventId)) {
                    EventEntry event = realm
                            .where(EventEntry.class)
                            .equalTo("eventId", eventId)
                            .findFirst();

                    // A card whose event id has no matching EventEntry goes to expired with an
                    // empty date.
                    if (event == null) {
                        // 沒有事件資訊，排後面
                        expired.add(new SortItem(card, "", type, label));
                        continue;
                    }

                    validDate = event.snapshotEventE();

                    if (isExpired(validDate)) {
                        // 活動過期了，排後面
                        expired.add(new SortItem(card, validDate, type, label));
                        continue;
                    }
                }

                // Only the exact string "0" counts; "00" or an empty type is not placed here.
                if ("0".equals(type)) {
                    // 類型為 0
                    zeroType.add(new SortItem(card, validDate, type, label));
                } else if (TextUtils.isEmpty(cardId)) {
                    // 沒有卡片編號
                    noLabel.add(new SortItem(card, validDate, type, label));
                } else {
                    // 正常
                    normal.add(new SortItem(card, validDate, type, label));
                }
            }
        }

        // Each group is sorted on its own, so the order between groups comes from the join below,
        // never from the comparator.
        Collections.sort(normal, COMPARATOR);
        Collections.sort(expired, COMPARATOR);
        Collections.sort(zeroType, COMPARATOR);
        Collections.sort(noLabel, COMPARATOR);

        // 正常的一定要放在最前面
        collectItems(finalResult, normal);


        // With hasLabel the normal group alone is returned, and every other card is dropped.
        if (hasLabel) {
            // 只取 normal 的卡片
            return finalResult;
        } else {
            collectItems(finalResult, noLabel);
            collectItems(finalResult, zeroType);
            // 過期的放在最後面
            collectItems(finalResult, expired);
            return finalResult;
        }
    }

    /**
     * Holds a card together with its decrypted values, so the comparator does not decrypt again on
     * each comparison.
     */
    private static class SortItem {
        CardEntry schedule;   // 原始卡片資料
        String expireDate;      // 有效日期
        String type;
        String label;              // 卡號

        SortItem(CardEntry schedule, String expireDate, String type, String label) {
            this.schedule = schedule;
            this.expireDate = expireDate;
            this.type = type;
            this.label = label;
        }
    }
}
