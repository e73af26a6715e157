/*
 * Brings the exchange basket stored in AppPreferences into line with a freshly loaded coupon list.
 * refreshBasket rebuilds one side of the basket, local or non-local: entries matching a loaded
 * coupon are replaced by new items, and unmatched ones are kept or dropped by the filter flags.
 * Kept unmatched entries are remembered per side, and getUnselectedItems returns the stored basket
 * without them. Both public methods lock on the instance.
 */
package app.voucher;

import app.misc.CommonUtils;
import app.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.util.my_voucher.MyVoucherExchangeBasketItem;

public class VoucherBasketManager {

    /**
     * Unmatched local-side entries kept by the last refresh, keyed by coupon name. secondaryItems
     * holds the same for the non-local side.
     */
    private final HashMap<String, MyVoucherExchangeBasketItem> primaryItems = new HashMap<>();
    private final HashMap<String, MyVoucherExchangeBasketItem> secondaryItems = new HashMap<>();

    /**
     * Splits the basket by isLocalJalleNex and returns one side, keeping its order.
     */
    private List<MyVoucherExchangeBasketItem> filterBasket(boolean localOnly, List<MyVoucherExchangeBasketItem> basket) {
        List<MyVoucherExchangeBasketItem> localList = new ArrayList<MyVoucherExchangeBasketItem>();
        List<MyVoucherExchangeBasketItem> networkList = new ArrayList<MyVoucherExchangeBasketItem>();
        for (MyVoucherExchangeBasketItem basketItem : basket) {
            if (basketItem.isLocalJalleNex()) {
                localList.add(basketItem);
            } else {
                networkList.add(basketItem);
            }
        }
        return localOnly ? localList : networkList;
    }

    public synchronized void refreshBasket(List<ExchangePtcVoucher.MallCoupon> coupons, boolean localCoupon, boolean filterShared, boolean filterSelected, boolean filterUnselected) {
        List<MyVoucherExchangeBasketItem> rebuilt = new ArrayList<MyVoucherExchangeBasketItem>();
        List<MyVoucherExchangeBasketItem> basket = AppPreferences.getExchangeBasket();
        List<MyVoucherExchangeBasketItem> target = this.filterBasket(localCoupon, basket);

        HashMap<String, MyVoucherExchangeBasketItem> targetItem = localCoupon ? primaryItems : secondaryItems;
        // Only the map for the side being refreshed is cleared, so the other side's record from
        // its last refresh stays.
        targetItem.clear();

        for (MyVoucherExchangeBasketItem itr : target) {
            ExchangePtcVoucher.MallCoupon mallCoupon = itr.getMallCoupon();
            if (mallCoupon == null) {
                continue;
            }
            // Basket entries whose coupon is unavailable by expiry are neither kept nor recorded,
            // so the removal below drops them.
            if (CommonUtils.isUnavailable(mallCoupon.getExpiryDate())) {
                continue;
            }
            boolean matched = false;
            if (coupons != null) {
                for (ExchangePtcVoucher.MallCoupon coupon : coupons) {
                    // A basket entry matches when its name equals CommonUtils.getCouponKey of a
                    // loaded coupon. The first match wins.
                    if (CommonUtils.getCouponKey(coupon).equals(itr.getCouponName())) {
                        if (localCoupon) {
                            String couponType = coupon.getType();
                            // On the local side a matched coupon is re-added only if its type is
                            // "1" or "6". Other types still count as matched, so the entry leaves
                            // the basket.
                            if ("1".equals(couponType) || "6".equals(couponType)) {
                                rebuilt.add(new MyVoucherExchangeBasketItem(coupon, 1, true));
                            }
                        } else {
                            rebuilt.add(new MyVoucherExchangeBasketItem(coupon, 1, false));
                        }
                        matched = true;
                        break;
                    }
                }
            }
            // An unmatched entry is kept unless filterUnselected is the only flag set. For
            // example, with all three flags false it is kept; with only filterUnselected true it
            // is dropped.
            if (!matched && (filterShared || filterSelected || !filterUnselected)) {
                rebuilt.add(itr);
                targetItem.put(itr.getCouponName(), itr);
            }
        }


        // The refreshed side is swapped for the rebuilt list, which is appended after the
        // untouched side's entries, and the result is saved.
        basket.removeAll(target);
        basket.addAll(rebuilt);
        AppPreferences.setExchangeBasket(basket);
    }

    /**
     * Reads the stored basket afresh and removes entries named in either map. The trimmed list is
     * returned but not saved.
     */
    public synchronized List<MyVoucherExchangeBasketItem> getUnselectedItems() {
        List<MyVoucherExchangeBasketItem> basket = AppPreferences.getExchangeBasket();
        List<MyVoucherExchangeBasketItem> toDelete = new ArrayList<>();
        for (MyVoucherExchangeBasketItem itr : basket) {
            String couponName = itr.getCouponName();
            MyVoucherExchangeBasketItem match = primaryItems.get(couponName);
            if (match != null) {
                toDelete.add(itr);
            }
            match = secondaryItems.get(couponName);
            if (match != null) {
                toDelete.add(itr);
            }
        }
        basket.removeAll(toDelete);
        return basket;
    }
}
