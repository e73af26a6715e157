/*
 * Holds a pickup coupon, a mall coupon and a selection flag. All three are set once in the
 * constructor and only read back through the getters. Neither coupon is checked for null, so a
 * selection can carry only one side.
 */
package app.voucher;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;

public class CouponSelection {
    private final PickupVolume.CouponInPV pickupCoupon;
    private final ExchangePtcVoucher.MallCoupon mallCoupon;
    private final boolean selected;

    public CouponSelection(PickupVolume.CouponInPV pickupCoupon, ExchangePtcVoucher.MallCoupon mallCoupon, boolean selected) {
        this.pickupCoupon = pickupCoupon;
        this.mallCoupon = mallCoupon;
        this.selected = selected;
    }

    public PickupVolume.CouponInPV getPickupCoupon() {
        return pickupCoupon;
    }

    public ExchangePtcVoucher.MallCoupon getMallCoupon() {
        return mallCoupon;
    }

    public boolean getSelected() {
        return selected;
    }
}
