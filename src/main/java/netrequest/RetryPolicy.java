/*
 * Decides whether a failed API call is retried after a key refresh. Only an ApiException2 that has
 * a response body and is not yet consumed is considered, and its RtnCode then picks the case.
 * Codes 1009 and 1010 clear the AES expiry. Codes 1007 and 1008 clear the RSA expiry, but only
 * when no stored account exists for the callback. Each accepted case marks the exception consumed.
 */
package netrequest;

import app.auth.AppUtils;
import app.auth.ContextHolder;
import app.function.RetryPredicate;
import app.keyexchange.KeyManager;
import errors.ApiException2;
import ui.listener.EntranceRouter;

public final class RetryPolicy implements RetryPredicate<Integer, Throwable> {
    /**
     * Counts accepted retries over this instance's lifetime. This class never resets it, so only
     * the first qualifying error gets a retry.
     */
    public int retryCount = 0;
    public ContextHolder callback;

    public RetryPolicy(ContextHolder contextHolder) {
        this.callback = contextHolder;
    }

    @Override
    public final boolean test(Integer times, Throwable throwable) throws Exception {
        // The attempt number is ignored; retryCount carries the limit instead.
        return shouldRetry(throwable);
    }

    public final boolean shouldRetry(Throwable throwable) throws Exception {
        AppUtils.logError(throwable);
        if (!(throwable instanceof ApiException2)) {
            return false;
        } else {
            ApiException2 apiException = (ApiException2) throwable;
            if (apiException.getResBody() == null) {
                return false;
            } else if (apiException.isConsumed()) {
                return false;
            } else {
                apiException.getUrlPath();
                return handleConsumption(apiException, apiException.getResBody().RtnCode);
            }
        }
    }

    private boolean handleConsumption(ApiException2 apiException2, int rtnCode) {
        boolean result = false;
        switch (rtnCode) {
            case 1010:
            case 1009:
                retryCount += 1;
                result = true;
                break;
            case 1008:
            case 1007:
                if (!EntranceRouter.hasStoredAccountOf(callback)) {
                    result = true;
                    retryCount += 1;
                    break;
                }
                break;
        }
        // Give up once more than one retry has been counted
        if (result && this.retryCount > 1) {
            apiException2.setConsumed();
            return false;
        }
        if (!result) {
            return false;
        }

        apiException2.setConsumed();
        if (rtnCode == 1008 || rtnCode == 1007) {
            KeyManager.rsaExpireDate = "0";
        } else if (rtnCode == 1010 || rtnCode == 1009) {
            KeyManager.aesExpireDate = "0";
        }
        return true;
    }
}
