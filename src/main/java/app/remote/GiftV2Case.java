/*
 * Runs one of three GiftCouponRepository operations, picked by an integer action, and publishes
 * the outcome.
 */
package app.remote;

import app.coupon.GiftCouponRepository;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result;

public class GiftV2Case extends CancelableTask<GiftV2Case.GiftV2ActionResult> {

    /**
     * success is set only by action 22 and result only by action 20. In every other case both keep
     * their defaults, false and null.
     */
    public static class GiftV2ActionResult {
        private JalleNexV2Result.Result result;
        private boolean success;

        public JalleNexV2Result.Result getResult() {
            return result;
        }

        public boolean isSuccess() {
            return success;
        }

        void setSuccess(boolean success) {
            this.success = success;
        }

        void setResult(JalleNexV2Result.Result result) {
            this.result = result;
        }
    }

    /**
     * Constructor arguments are read only by particular actions: result by 21 and param by 22.
     */
    private final int action;
    private final JalleNexV2Result.Result result;
    private final String param;

    public GiftV2Case(int action, JalleNexV2Result.Result result, String param) {
        this.action = action;
        this.result = result;
        this.param = param;
    }

    @Override
    public void run(TaskResult<GiftV2ActionResult> out) throws Exception {
        GiftV2ActionResult data = new GiftV2ActionResult();
        // Action 21 returns nothing from the repository. An unlisted action still publishes an
        // empty GiftV2ActionResult.
        switch (action) {
            case 20:
                data.setResult(GiftCouponRepository.loadCoupons());
                break;
            case 21:
                GiftCouponRepository.saveCoupons(result);
                break;
            case 22:
                data.setSuccess(GiftCouponRepository.hasCoupon(param));
                break;
        }
        out.setValue(data);
    }

    /**
     * No request is held, so there is nothing to cancel here.
     */
    @Override
    protected void listCall() {

    }
}
