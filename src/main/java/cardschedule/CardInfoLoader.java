/*
 * Fetches balances for a list of stored cards in batches and writes the successful ones back to
 * the local store. queryCardInfos decrypts each card number, groups the numbers into requests of
 * up to 50, and sends every request at once. Each callback counts itself in index and saves its
 * results, and checkDone calls the listener after the last one reports. Starting a new query or
 * calling reset cancels the running requests and empties requests, so their late callbacks are
 * ignored.
 */
package cardschedule;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import api.opxas.CryptoUtil2;
import app.coupon.ShopCardStore;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.realm.model.CardEntry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_jallenex.model.response.IgtcQueryCardInfoMuti;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class CardInfoLoader {
    /**
     * Requests of the current run; a callback only counts if its request is still in this list.
     */
    private List<RetryingCall<IgtcQueryCardInfoMuti>> requests = new ArrayList<>();
    private ShopCardStore store = new ShopCardStore();
    /**
     * Number of requests that have answered or failed in the current run; cancelAll resets it to
     * 0.
     */
    private int index;
    private OnFinishedListener callback;

    /**
     * Fires the listener only when every request has reported. With three requests it returns
     * early after the first and second callbacks and calls onFinished after the third.
     */
    private void checkDone() {
        if (index < requests.size()) {
            return;
        }

        if (callback != null) {
            callback.onFinished();
        }
    }

    private void cancelAll() {
        index = 0;

        for (RetryingCall<IgtcQueryCardInfoMuti> call : requests) {
            if (call != null) {
                call.cancel();
            }
        }
        requests.clear();
    }

    private void saveResults(IgtcQueryCardInfoMuti rsp) {
        if (rsp == null || rsp.getResults() == null || rsp.getResults().isEmpty()) {
            return;
        }

        for (IgtcQueryCardInfoMuti.Result item : rsp.getResults()) {
            if (item == null) {
                continue;
            }

            String status = item.getStatus();
            String cardNo = item.getCardNo();
            String balance = item.getBalance();


            // Only results with status "S" (in any case) and with both a card number and a balance
            // are stored.
            if (!"S".equalsIgnoreCase(status) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(balance)) {
                continue;
            }

            try {
                // Parsing and re-formatting normalizes the balance, so "0150" is stored as "150".
                // A balance that is not an int throws, and the empty catch skips that entry.
                int value = Integer.parseInt(balance);
                cardNo = CryptoUtil2.encryptFirstKey(cardNo);
                balance = CryptoUtil2.encryptFirstKey(String.valueOf(value));
                store.updateCardBalance(cardNo, balance);
            } catch (Exception e) {
            }
        }
    }

    public void reset() {
        cancelAll();
        store.close();
        callback = null;
    }

    /**
     * Replaces any run in progress. For 120 cards it builds three requests of 50, 50 and 20
     * numbers; with no cards it calls the listener at once and sends nothing.
     */
    public void queryCardInfos(List<CardEntry> cards, OnFinishedListener callback) {
        // 先取消之前的執行
        cancelAll();

        this.callback = callback;

        RetryingCall<IgtcQueryCardInfoMuti> request;
        List<String> cardNos = new ArrayList<>();

        // 每 50 個卡號排成一個 request
        for (CardEntry card : cards) {
            cardNos.add(CryptoUtil2.decryptFirstKey(card.snapshotCardNo()));

            if (cardNos.size() == 50) {
                // A copy of the batch is passed because cardNos is cleared and reused for the next
                // batch.
                request = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getJallenexService().queryCardInfoMulti(new ArrayList<>(cardNos));
                requests.add(request);
                cardNos.clear();
            }
        }

        // 把最後的卡號們也排進去
        if (!cardNos.isEmpty()) {
            request = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getJallenexService().queryCardInfoMulti(new ArrayList<>(cardNos));
            requests.add(request);
            cardNos.clear();
        }

        if (requests.isEmpty()) {
            if (this.callback != null) {
                this.callback.onFinished();
            }
            return;
        }

        // 送出 request
        for (RetryingCall<IgtcQueryCardInfoMuti> req : requests) {
            req.enqueue(new Callback<IgtcQueryCardInfoMuti>() {

                @Override
                public void onResponse(Call<IgtcQueryCardInfoMuti> call, Response<IgtcQueryCardInfoMuti> response) {
                    // A request cancelled by a later query or by reset is no longer in requests,
                    // so its callback neither counts nor saves.
                    if (!requests.contains(req)) {
                        return;
                    }
                    index++;
                    saveResults(response.body());
                    checkDone();
                }

                @Override
                public void onFailure(Call<IgtcQueryCardInfoMuti> call, Throwable t) {
                    if (!requests.contains(req)) {
                        return;
                    }
                    // A failed batch still counts toward index, so the listener is called even
                    // when some requests fail; the cards in that batch keep their old balances.
                    index++;
                    checkDone();
                }
            });
        }
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
