/*
 * Loads schedule changes for a list of cards one at a time and saves each successful result to the
 * local store. start copies the list and queries the first card. Every answer, failure or skipped
 * card advances index, and processNext queries the next card until index passes the end and the
 * listener is called. loadCall holds the single request in flight, and a callback whose call is no
 * longer loadCall is dropped.
 */
package cardschedule;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.coupon.ShopCardStore;
import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.realm.model.CardEntry;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._CRD006_get_card_schedule_change.CardScheduleChange;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class CardScheduleUpdater {
    private List<CardEntry> items = new ArrayList<>();
    private ShopCardStore store = new ShopCardStore();
    /**
     * Position of the card being queried; it advances once per card, whether the query succeeded,
     * failed or was skipped.
     */
    private int index;
    private OnFinishedListener listener;
    private RetryingCall<CardScheduleChange> loadCall;

    /**
     * A card missing either value is skipped at once without a request. With three cards where the
     * second has no code, the chain queries card 0, skips card 1 and queries card 2, and then
     * index 3 ends it.
     */
    private void queryCardSchedule(String cardNo, String cardId) {
        if (TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(cardId)) {
            index++;
            processNext();
            return;
        }

        final RetryingCall<CardScheduleChange> thisCall = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().getOpxasService().getCardScheduleChange(cardNo, cardId);
        loadCall = thisCall;
        loadCall.enqueue(new Callback<CardScheduleChange>() {
            @Override
            public void onResponse(Call<CardScheduleChange> call, Response<CardScheduleChange> response) {
                if (loadCall != thisCall) {
                    return;
                }
                index++;
                // Only a non-null, successful body with a non-null result is saved; anything else
                // just moves on.
                if (response.body() != null && response.body().isSuccess()) {
                    CardScheduleChange.Result schedule = response.body().getResult();
                    if (schedule != null) {
                        store.saveScheduleChange(schedule, cardNo, cardId);
                    }
                }
                processNext();
            }

            @Override
            public void onFailure(Call<CardScheduleChange> call, Throwable t) {
                if (loadCall != thisCall) {
                    return;
                }
                index++;
                processNext();
            }
        });
    }

    private void processNext() {
        if (index >= items.size()) {
            if (listener != null) {
                listener.onFinished();
            }
        } else {
            CardEntry cardEntry = items.get(index);
            queryCardSchedule(cardEntry.snapshotCardNo(), cardEntry.snapshotCode2());
        }
    }

    private void reset() {
        index = 0;
        if (loadCall != null) {
            // Only the latest request can be in flight; once it is cancelled and dropped, its
            // late callbacks are ignored, so the chain stops.
            loadCall.cancel();
            loadCall = null;
        }
        items.clear();
    }

    public void cancel() {
        reset();
        store.close();
        listener = null;
    }

    /**
     * A null or empty list calls the listener immediately. The list is copied, so later changes to
     * the caller's list do not shift index during the chain.
     */
    public void start(List<CardEntry> items, OnFinishedListener listener) {
        reset();

        this.listener = listener;

        if (items == null || items.isEmpty()) {
            if (this.listener != null) {
                this.listener.onFinished();
            }
            return;
        }

        // 複製一份卡片資料
        this.items = new ArrayList<>(items);

        // 從第一筆開始查詢
        queryCardSchedule(this.items.get(0).snapshotCardNo(), this.items.get(0).snapshotCode2());
    }

    public interface OnFinishedListener {
        void onFinished();
    }
}
