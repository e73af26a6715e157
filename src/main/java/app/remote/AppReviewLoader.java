/*
 * Fetches app-review settings from the remote service on a cancelable task and decides whether the
 * current user qualifies for a review prompt. run executes the request synchronously and checks
 * that the result has a non-empty score id and criterion. It then confirms that now falls within
 * the configured date range and tests one criterion against locally cached member data or device
 * state. The outcome, with the HTTP code, raw body and score id, is packed into an AppReviewState
 * and handed to the TaskResult, while listCall cancels the request that run stored.
 */
package app.remote;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomePagePersonalInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDC03_get_app_review_info.AppReviewInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

public class AppReviewLoader extends CancelableTask<AppReviewLoader.AppReviewState> {
    /**
     * Assigned inside run just before execution so listCall can cancel it; null until run starts.
     */
    private RetryingCall<AppReviewInfo> request;

    /**
     * Holder for the task output: message carries the app score id rather than display text, and
     * allowed stays false unless a criterion passed.
     */
    public static class AppReviewState {
        private String message;
        private AppReviewInfo reviewInfo;
        private int code;
        private boolean allowed;

        public String getMessage() {
            return message;
        }

        public AppReviewInfo getReviewInfo() {
            return reviewInfo;
        }

        public int getCode() {
            return code;
        }

        public boolean isAllowed() {
            return allowed;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setReviewInfo(AppReviewInfo reviewInfo) {
            this.reviewInfo = reviewInfo;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setAllowed(boolean allowed) {
            this.allowed = allowed;
        }
    }

    @Override
    protected void listCall() {
        // Nothing is cancelled before run has created the request.
        if (request != null) request.cancel();
    }

    @Override
    public void run(TaskResult<AppReviewState> taskResult) throws Exception {
        // allow stays false on every path that does not reach a passing criterion, including a
        // missing body, empty ids or a date outside the period.
        boolean allow = false;
        String scoreId = null;
        AppReviewState result = new AppReviewState();

        ServiceRegistry serviceRegistry = ServiceRegistry.getInstance(GlobalApplication.getAppContext());
        request = serviceRegistry.getHttpClient().getOpxasService().getAppReviewInfo();
        // Synchronous call; if it throws, the exception leaves run and no state is delivered.
        Response<AppReviewInfo> response = request.execute();
        if (response.body() != null && response.body().getResult() != null) {
            AppReviewInfo.Result r = response.body().getResult();
            scoreId = r.getAppScoreId();
            String criterion = r.getCriterion();
            String criterionNumber = r.getCriterionNumber();
            // Only the score id and criterion are required here; an empty criterionNumber is
            // handled later because isVersionAtLeast returns false for it.
            if (scoreId != null && criterion != null && !TextUtils.isEmpty(scoreId) && !TextUtils.isEmpty(criterion)) {
                if (isInReviewPeriod(r)) {
                    // Codes 1 to 3 compare a cached count with criterionNumber as decimals; codes
                    // 4 and 5 ignore criterionNumber, and any other code gives false.
                    switch (criterion) {
                        case "1":
                            // When no point record is cached, allow stays false.
                            OpPoint.Result op213 = AppPreferences.getOpMemberPoint2in1();
                            if (op213 != null) {
                                allow = isVersionAtLeast(op213.getOpPoints(), criterionNumber);
                            }
                            break;
                        case "2":
                            OpPoint.Result op214 = AppPreferences.getOpMemberPoint2in1();
                            if (op214 != null) {
                                // Same cached record as case 1, but compares reward points.
                                allow = isVersionAtLeast(op214.getRewardPoints(), criterionNumber);
                            }
                            break;
                        case "3":
                            MallGetHomePagePersonalInfo homePage = AppPreferences.getHomePagePersonalInfo();
                            // Both the cached info and its element must exist before the voucher
                            // count is compared.
                            if (homePage != null && homePage.getElement() != null) {
                                allow = isVersionAtLeast(homePage.getElement().getPreSaleVoucherCount(), criterionNumber);
                            }
                            break;
                        case "4": // 有卡會員
                            allow = CommonUtils.hasCard();
                            break;
                        case "5": // GPS 允許
                            // Only the fine location permission counts; a coarse-only grant leaves
                            // allow false.
                            if (ContextCompat.checkSelfPermission(GlobalApplication.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                allow = true;
                            } else {
                                allow = false;
                            }
                            break;
                        default:
                            allow = false;
                            break;
                    }
                }
            }
        }
        // Code and body are set even when no criterion passed, so callers can tell a failed
        // response from a user who does not qualify.
        result.setCode(response.code());
        result.setReviewInfo(response.body());
        result.setMessage(scoreId);
        result.setAllowed(allow);
        taskResult.setValue(result);
    }

    /**
     * Returns true only when both strings are non-empty, parse as numbers and current is at least
     * expected; a parse error is printed and yields false. Example: current "1,200" and expected
     * "1000" become 1200.0 and 1000.0, so the result is true.
     */
    private boolean isVersionAtLeast(String current, String expected) {
        boolean allow = false;
        try {
            if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(expected)) {
                double cu = parseVersion(current);
                double ex = parseVersion(expected);
                if (cu >= ex) {
                    allow = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return allow;
    }

    private double parseVersion(String current) throws NumberFormatException {
        // Removes comma separators before parsing, so "12,345.5" becomes 12345.5; other
        // non-numeric text throws NumberFormatException.
        return Double.parseDouble(current.replace(",", ""));
    }

    private boolean isInReviewPeriod(AppReviewInfo.Result r) {
        // Appending 000000 and 235959 makes the range run from the first second of the start day
        // to the last second of the end day, so both days are included.
        String effectiveStartDate = r.getDateS() + "000000";
        String expiredEndDate = r.getDateE() + "235959";
        return CommonUtils.isWithinPeriod(CommonUtils.getCurrentTime(), effectiveStartDate, expiredEndDate);
    }
}
