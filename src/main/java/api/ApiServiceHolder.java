/*
 * Lazily builds and caches one IcashApi per service kind, member and payment, through
 * RetrofitFactory; double-checked locking on the class makes concurrent first calls build each
 * client once.
 */
package api;

import android.content.Context;

public final class ApiServiceHolder {

  /**
   * Volatile so threads that skip the lock see a fully built service; only the first caller's
   * context is used, and later contexts are ignored.
   */
  public volatile IcashApi memberService;
  public volatile IcashApi paymentService;

  public final IcashApi getMemberService(Context context) {
    if (memberService == null) {
      synchronized (ApiServiceHolder.class) {
        if (memberService == null) {
          memberService = RetrofitFactory.createService(context, ServiceType.Member);
        }
      }
    }
    return memberService;
  }

  public final IcashApi getPaymentService(Context context) {
    if (paymentService == null) {
      synchronized (ApiServiceHolder.class) {
        if (paymentService == null) {
          paymentService = RetrofitFactory.createService(context, ServiceType.Payment);
        }
      }
    }
    return paymentService;
  }
}
