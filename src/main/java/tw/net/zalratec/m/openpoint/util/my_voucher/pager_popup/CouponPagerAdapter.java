/*
 * Pages through a mall coupon's pin codes, one PincodeVoucherView per non-empty code. The
 * constructor collects up to five codes in slot order into descriptions, and getCount and
 * instantiateItem both work off that list, so a page index maps straight to a code. Every page
 * also gets the coupon title, the position given at construction and the copy listener.
 */
package tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CUN007_get_exchange_ptc_voucher.ExchangePtcVoucher;
import tw.net.zalratec.m.openpoint.view.PincodeVoucherView;

public class CouponPagerAdapter extends PagerAdapter {
    private Context context;
    private ExchangePtcVoucher.MallCoupon coupon;
    private int position;
    private PincodeVoucherView.CopyListener listener;
    /**
     * Non-empty pin codes in slot order. For code 1 "A", code 2 empty and code 3 "C" it holds
     * ["A","C"], giving two pages, with page 1 showing "C".
     */
    private List<String> descriptions;

    public CouponPagerAdapter(Context context, ExchangePtcVoucher.MallCoupon coupon, int position, PincodeVoucherView.CopyListener listener) {
        this.context = context;
        this.coupon = coupon;
        this.position = position;
        this.listener = listener;
        descriptions = new ArrayList<>();
        // A null coupon leaves the list empty, so getCount returns 0 and the pager never asks for
        // a page.
        if (coupon != null) {
            if (!TextUtils.isEmpty(coupon.getPincode1())) descriptions.add(coupon.getPincode1());
            if (!TextUtils.isEmpty(coupon.getPincode2())) descriptions.add(coupon.getPincode2());
            if (!TextUtils.isEmpty(coupon.getPincode3())) descriptions.add(coupon.getPincode3());
            if (!TextUtils.isEmpty(coupon.getPincode4())) descriptions.add(coupon.getPincode4());
            if (!TextUtils.isEmpty(coupon.getPincode5())) descriptions.add(coupon.getPincode5());
        }
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        PincodeVoucherView pincodeVoucherView = new PincodeVoucherView(context);
        // The pager's page index picks the code, while this.position is the constructor's value
        // and is the same for every page.
        if (coupon != null) pincodeVoucherView.bindVoucher(descriptions.get(position), coupon.getTitle(), this.position, listener);
        container.addView(pincodeVoucherView);
        return pincodeVoucherView;
    }

    @Override
    public int getCount() {
        return descriptions.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns the same view it
        // adds to the container.
        return view == object;
    }
}
