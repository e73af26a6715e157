/*
 * Builds one CommonDataManagers and gives each of its service managers TLS settings for its own
 * backend host, then keeps it as a process-wide instance. All the work happens in the constructor:
 * for each manager it resolves a host through ServerSetting.url or ApiUrls, loads certificates
 * from a raw resource ID array through SslTrustConfig, passing ApiUrls.isFeatureEnabled, and hands
 * the result to the matching init method. initialize always replaces the instance, while
 * getInstance builds one only when none exists; both are synchronized on the class.
 */
package app.openpoint.ui;

import android.content.Context;

import app.common.ServerSetting;
import app.network.CommonDataManagers;
import app.network.DefaultStringCombiner;
import app.network.SslTrustConfig;

import app.common.ApiUrls;

import tw.net.zalratec.m.openpoint.R;

public class ServiceRegistry {
    private static ServiceRegistry instance;
    /**
     * Only cert711Raw and certOpenpointRaw hold a resource ID; the other arrays are empty, like
     * the local noPinnedCerts.
     */
    public static final int[] baseCerts = new int[0];
    public static final int[] cert711Raw = {R.raw.star_711_com_tw_20241002};
    public static final int[] extraCerts = new int[0];
    public static final int[] pointCerts = new int[0];
    public static final int[] certOpenpointRaw = {R.raw.star_openpoint_com_tw_20250119};
    public static final int[] invoiceCerts = new int[0];
    private CommonDataManagers httpClient;

    private ServiceRegistry(Context context) {
        this.httpClient = new CommonDataManagers();

        // The session manager takes two configurations, one for the main host and one for the QR
        // code URL with a trailing slash appended.
        SslTrustConfig sslTrustConfig0 = new SslTrustConfig(ServerSetting.url("https://mobile.conveniencestore.example"));
        httpClient.initSessionManager(sslTrustConfig0.loadCertificates(
            context, cert711Raw, ApiUrls.isFeatureEnabled()),
            new SslTrustConfig(ApiUrls.getQrCodeUrl() + "/").loadCertificates(context, cert711Raw, ApiUrls.isFeatureEnabled()),
            false);

        httpClient.initCouponManager(new SslTrustConfig(ServerSetting.url("https://mobile.conveniencestore.example")).loadCertificates(
            context, cert711Raw, ApiUrls.isFeatureEnabled()), false);

        httpClient.initVoucherManager(new SslTrustConfig(ServerSetting.url("https://mobile.conveniencestore.example")).loadCertificates(
            context, cert711Raw, ApiUrls.isFeatureEnabled()), false);

        httpClient.initMemberManager(new SslTrustConfig(ServerSetting.url("https://vouchers.conveniencestore.example")).loadCertificates(
            context, cert711Raw, ApiUrls.isFeatureEnabled()), false);

        // The card manager is the only one loaded with certOpenpointRaw.
        httpClient.initCardManager(new SslTrustConfig(ServerSetting.url("https://login.rewards.example")).loadCertificates(
            context, certOpenpointRaw, ApiUrls.isFeatureEnabled()), false);

        // Both point hosts come from ApiUrls and use the empty pointCerts array.
        httpClient.initPointManager(
            new SslTrustConfig(ApiUrls.getSetopApiUrl()).loadCertificates(context, pointCerts, ApiUrls.isFeatureEnabled()),
            new SslTrustConfig(ApiUrls.getBannerApiUrl()).loadCertificates(context, pointCerts, ApiUrls.isFeatureEnabled()),
            false);

        // Besides the configuration, the invoice manager takes a DefaultStringCombiner and a fixed
        // string argument.
        httpClient.initInvoiceManager(new SslTrustConfig(ServerSetting.url("https://cardquery.example")).loadCertificates(
            context, invoiceCerts, ApiUrls.isFeatureEnabled()),
            new DefaultStringCombiner(),
            "PointAOL", false);

        // One empty array shared by the remaining managers.
        int[] noPinnedCerts = {};
        httpClient.initTicketManager(new SslTrustConfig(ServerSetting.url("https://service.rewards.example")).loadCertificates(
            context, noPinnedCerts, ApiUrls.isFeatureEnabled()), false);

        httpClient.initGiftManager(new SslTrustConfig(ServerSetting.url("https://www.books.com.tw")).loadCertificates(
            context, noPinnedCerts, ApiUrls.isFeatureEnabled()), false);

        httpClient.initOrderManager(new SslTrustConfig(ServerSetting.url("https://static.91app.com/")).loadCertificates(
            context, noPinnedCerts, ApiUrls.isFeatureEnabled()),
            new SslTrustConfig(ServerSetting.url("https://go.conveniencestore.example")).loadCertificates(context, noPinnedCerts, ApiUrls.isFeatureEnabled()),
            new SslTrustConfig(ServerSetting.url("https://shop.marketplace.example")).loadCertificates(context, noPinnedCerts, ApiUrls.isFeatureEnabled()),
            false);

        httpClient.initAccountManager(new SslTrustConfig(ServerSetting.url("https://kiosk.conveniencestore.example")).loadCertificates(
            context, noPinnedCerts, ApiUrls.isFeatureEnabled()), false);

        httpClient.initStoreManager(new SslTrustConfig(ServerSetting.url("https://services.conveniencestore.example")).loadCertificates(
            context, noPinnedCerts, ApiUrls.isFeatureEnabled()), false);

        httpClient.initBonusManager(new SslTrustConfig(ServerSetting.url("https://promo.rewards.example")).loadCertificates(
            context, noPinnedCerts, ApiUrls.isFeatureEnabled()), false);
    }

    public static synchronized void initialize(Context context) {
        // Calling it again rebuilds every manager; code still holding an earlier getHttpClient
        // result keeps using the old client.
        instance = new ServiceRegistry(context);
    }

    public static synchronized ServiceRegistry getInstance(Context context) {
        // context is read only when no instance exists yet; later calls ignore it.
        if (instance == null) {
            instance = new ServiceRegistry(context);
        }
        return instance;
    }

    public CommonDataManagers getHttpClient() {
        return httpClient;
    }
}
