package coupon;

import app.network.SslTrustConfig;

/**
 * Holds the trust config of the coupon host; the app builds it at start but sends no coupon
 * request through it.
 */
public class CouponModule {
    private final SslTrustConfig config;

    public CouponModule(SslTrustConfig config, boolean loggingEnabled) {
        this.config = config;
    }
}
