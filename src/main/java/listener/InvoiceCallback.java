package listener;

import android.app.Activity;

import common.InvoiceListener;

import tw.net.zalratec.m.openpoint.activity.WebInvoicePlatformPreActivity;

/**
 * The app's answer to the invoice pages: a pre-sale invoice opens the invoice platform page for
 * its market and number; no URL is taken over.
 */
public class InvoiceCallback implements InvoiceListener {
    @Override
    public boolean interceptUrl(String url, Activity activity) {
        return false;
    }

    @Override
    public void onPresale(String appId, String marketId, String invoiceNo, Activity activity) {
        activity.startActivity(WebInvoicePlatformPreActivity.createIntent(activity, marketId, invoiceNo));
    }
}
