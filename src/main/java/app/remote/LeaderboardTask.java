/*
 * Loads one home leaderboard, chosen by a type string, either from the preference cache or from
 * the network. run asks preferences whether that type is due for an update. If it is, run fetches,
 * sorts the products by their sort value, saves them and records the update time; if not, it
 * returns the cached product. The call is kept in a field so listCall can cancel it.
 */
package app.remote;

import app.misc.DebugLog;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.task2.CancelableTask;

import java.util.Collections;

import tw.net.zalratec.m.openpoint.api.api_cosmed.model.response.HomeLeaderboardProduct;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class LeaderboardTask extends CancelableTask<LeaderboardTask.LeaderboardResult> {

    private final String type;
    private RetryingCall<HomeLeaderboardProduct> call;

    public LeaderboardTask(String type){
        this.type = type;
    }

    /**
     * Maps the type string to one of three endpoints; any string other than the CSM or IOM names
     * gets the POP leaderboard, while a null type throws NullPointerException in the string
     * switch.
     */
    private RetryingCall<HomeLeaderboardProduct> createCall() {
        String type = this.type;
        int sw = -1;
        switch (type) {
            case "Leaderboard_CSM":
                sw = 0;
                break;
            case "Leaderboard_IOM":
                sw = 1;
                break;
            case "Leaderboard_POP":
                sw = 2;
                break;
        }
        switch (sw) {
            case 0:{
                return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient()
                        .getCosmedService().getCsmLeaderboard();
            }
            case 1:{
                return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient()
                        .getCosmedService().getIomLeaderboard();
            }
            default:{
                return ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient()
                        .getCosmedService().getPopLeaderboard();
            }
        }
    }

    @Override
    public void run(TaskResult<LeaderboardResult> taskResult) throws Exception {
        LeaderboardResult leaderboardResult = new LeaderboardResult();
        boolean shouldUpdate = isNeedUpdate();
        DebugLog.log("DEBUG_OP_LOG", "CaseGetHomeLeaderboard, isNeedUpdate = " + shouldUpdate + " ,type = " + type);
        if (shouldUpdate) {
            call = createCall();
            HomeLeaderboardProduct product = null;
            try {
                retrofit2.Response<HomeLeaderboardProduct> response = call.execute();
                // Only a 200 with a body whose hasResult is true is sorted and cached; any other
                // reply, or an exception, leaves product null and the stored cache and update time
                // unchanged.
                if (response.code() == 200 && response.body() != null
                        && response.body().hasResult()) {
                    product = response.body();
                    if (product != null && product.getResult() != null
                            && product.getResult().getProductsList() != null && product.getResult().getProductsList().size() > 0) {
                        // Sorts in place in ascending sort order; for sort values 3 and 1,
                        // compareByRank returns 2, so the product with 1 comes first.
                        Collections.sort(product.getResult().getProductsList(), (product1, product2) ->
                                compareByRank(product1, product2));
                    }
                    saveCache(product);
                    clearUpdateFlag();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The code is 200 on every path; a failed fetch returns a null product rather than the
            // older cached one, so callers must check the product itself.
            if (product != null) {
                leaderboardResult.setCode(200);
                leaderboardResult.setProduct(product);
            } else {
                leaderboardResult.setCode(200);
                leaderboardResult.setProduct(null);
            }
        } else {
            // Not due: the stored product is returned with no request made, so listCall has
            // nothing to cancel on this path.
            HomeLeaderboardProduct cached = loadCached();
            leaderboardResult.setCode(200);
            leaderboardResult.setProduct(cached);
        }
        taskResult.setValue(leaderboardResult);
    }

    @Override
    protected void listCall() {
        if (call != null) {
            call.cancel();
        }
    }

    private HomeLeaderboardProduct loadCached() {
        return AppPreferences.getHomeLeaderboardProduct(type);
    }

    private boolean isNeedUpdate() {
        return AppPreferences.isLeaderboardUpdateNeeded(type);
    }

    private static int compareByRank(HomeLeaderboardProduct.Product product, HomeLeaderboardProduct.Product other) {
        return product.getSort() - other.getSort();
    }

    private void saveCache(HomeLeaderboardProduct product) {
        AppPreferences.setHomeLeaderboardProduct(product, type);
    }

    /**
     * Called only after a successful fetch and cache write, so a failed fetch records no update
     * time for the type.
     */
    private void clearUpdateFlag() {
        AppPreferences.saveLeaderboardUpdateTime(type);
    }

    public static class LeaderboardResult {
        private HomeLeaderboardProduct product;
        private int code;

        public HomeLeaderboardProduct getProduct() {
            return product;
        }

        public void setProduct(HomeLeaderboardProduct p) {
            this.product = p;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
