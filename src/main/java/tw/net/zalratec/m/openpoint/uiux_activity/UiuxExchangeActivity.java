/*
 * Shows the user's exchange vouchers for one activity type as a list filtered by three status
 * tabs, and opens a swipeable card popup for the tapped voucher. onCreate reads the intent extras,
 * wires the tabs, builds the detail callback with loadDetail and then opens the starting tab.
 * Opening a tab calls fetchExchanges, which runs CaseExchangeGetDetail on a TaskRunner and hands
 * its result to detailCallback, which fills the list adapter. A row tap builds a
 * VoucherPagerAdapter over the adapter's item list, and itemAdapter picks each card's layout and
 * binder by status and type. Resting on an unused JALLENEX or IMM card for two seconds runs
 * CaseExchangeUpdateSingle, and the mark and unmark buttons run CaseExchangeMarkRedeemed; each
 * request method builds its ApiResponseHandler before its task starts, because the task callbacks
 * use that handler.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.OPWebViewActivity;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.uiux_api.api_opxas.model.response._OAF403_mark_exchange_volume_redeemed.ExchangeVolumeMarkRedeemed;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import tw.net.zalratec.m.openpoint.uiux_base.BaseFragment;
import app.nav.TypeMarker;
import tw.net.zalratec.m.openpoint.uiux_model.ExchangeUIModel;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import tw.net.zalratec.openpoint.uiux_task.usecase.CaseExchangeGetDetail;
import tw.net.zalratec.openpoint.uiux_task.usecase.CaseExchangeMarkRedeemed;
import tw.net.zalratec.openpoint.uiux_task.usecase.CaseExchangeUpdateSingle;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.m.openpoint.util.barcode.BarcodeException;
import tw.net.zalratec.m.openpoint.view.MaxHeightScrollView;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.VoucherPagerAdapter;
import tw.net.zalratec.m.openpoint.util.my_voucher.pager_popup.VoucherPopupDialog;

/**
 * Activity state is split between the list side (exchangeList, adapter, the tabs and
 * currentStatus) and the popup side (cardDialog, the pending runnable and its handler). Both sides
 * read the same model objects, so a model changed from the popup also changes what the list holds.
 */
@TypeMarker
public class UiuxExchangeActivity extends BaseActivity {

    /**
     * Card header height in pixels, taken away from the card height when sizing the scroll views.
     * It is computed once, when the class is loaded, through AppUtils.dpToPx.
     */
    private static final int cardHeaderHeight = AppUtils.dpToPx(45);
    /**
     * Card footer height in pixels. bindCard takes it away along with the header, while
     * bindSerialNumber takes away only the header.
     */
    private static final int cardFooterHeight = AppUtils.dpToPx(40);
    /**
     * Static, so it is shared by every instance of this activity in the process and outlives a
     * single screen. A successful single update sets it to true, fetchExchanges passes it to
     * CaseExchangeGetDetail, and a detail response with a non-null result clears it.
     */
    private static boolean needsRefresh = false;

    private RecyclerViewEmptySupport exchangeList;
    private TextView unusedTab, doneTab, outOfDateTab;

    /**
     * Built once in onCreate and reconfigured on every row tap. Its voucher adapter's item list is
     * the list that scheduleDelayedAction, pageSelectedListener and handleEvent index by position.
     */
    private VoucherPopupDialog<ExchangeUIModel> cardDialog;

    private tw.net.zalratec.m.openpoint.uiux_activity.UiuxExchangeActivity.ExchangeAdapter adapter;
    /**
     * Stays null until the first fetch, so whichever tab onCreate selects first always passes its
     * guard and loads. After that it lets the show methods skip a reload when the tab that is
     * already active is tapped again.
     */
    private ExchangeUIModel.ExchangeStatus currentStatus;
    /**
     * Read from the intent. It is used in the title format and shown on every list row through the
     * adapter.
     */
    private String activeType;
    /**
     * Read from the intent. It goes to CaseExchangeGetDetail and chooses between plain text and
     * HTML in bindCard and bindLotteryCard. Those switches need a non-null value whenever the
     * views they test exist, because a switch on a null String throws NullPointerException.
     */
    private String exchangeTab;

    /**
     * Only one task of each kind runs at a time: each run method cancels the earlier task of its
     * kind before starting a new one. onDestroy cancels all three.
     */
    private TaskRunner<CaseExchangeMarkRedeemed.MarkResult> markRedeemTask;
    private TaskRunner<CaseExchangeGetDetail.DetailResult> detailTask;
    private TaskRunner<CaseExchangeUpdateSingle.UpdateResult> updateTask;
    /**
     * Each handler is replaced by a fresh instance every time its request method runs, so a task's
     * result always goes to the listener set up for that request.
     */
    private ApiResponseHandler<ExchangeVolumeMarkRedeemed> markRedeemCallback;
    private ApiResponseHandler<CaseExchangeGetDetail.MixedDetail> detailCallback;
    private ApiResponseHandler<CaseExchangeUpdateSingle.MixedUpdateSingle> updateCallback;

    /**
     * Maps each tab's view id to its show method. A click from any other view id falls through the
     * switch and does nothing.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.wallet_exchange_unuse:
                    showUnused();
                    break;
                case R.id.wallet_exchange_done:
                    showUsed();
                    break;
                case R.id.wallet_exchange_out_of_date:
                    showExpired();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_activity_exchange);

        // The intent may carry activeType, exchangeTab and couponStatus. Only couponStatus gets a
        // default here.
        Intent intent = getIntent();
        activeType = intent.getStringExtra("activeType");
        exchangeTab = intent.getStringExtra("exchangeTab");
        // Falls back to UNUSED when the extra is missing or null, so the switch below always
        // receives a value.
        ExchangeUIModel.ExchangeStatus couponStatus = (ExchangeUIModel.ExchangeStatus) intent.getSerializableExtra("couponStatus");
        if (couponStatus == null) {
            couponStatus = ExchangeUIModel.ExchangeStatus.UNUSED;
        }

        titleBar.setMyTitle(String.format(Locale.CHINESE, getString(R.string.wallet_exchange_format_title), activeType));
        titleBar.setMyBackground(R.drawable.bg_blue_96);

        exchangeList = (RecyclerViewEmptySupport) findViewById(R.id.wallet_exchange_list);
        // Hands the empty_view layout to the list so that it has a view to show in place of rows.
        exchangeList.setEmptyView(findViewById(R.id.empty_view));

        unusedTab = (TextView) findViewById(R.id.wallet_exchange_unuse);
        doneTab = (TextView) findViewById(R.id.wallet_exchange_done);
        outOfDateTab = (TextView) findViewById(R.id.wallet_exchange_out_of_date);

        unusedTab.setOnClickListener(tabClickListener);
        doneTab.setOnClickListener(tabClickListener);
        outOfDateTab.setOnClickListener(tabClickListener);

        // delayHandler runs the flip steps and handler runs the pending single update. The dismiss
        // callback removes only the pending runnable from handler, so a flip that is in progress
        // still finishes.
        delayHandler = new Handler();
        handler = new Handler();

        // cardActions and itemClickListener are field initializers, which run while the object is
        // built, so both are already non-null here and on the adapter line below.
        cardDialog = new VoucherPopupDialog<>(this, cardActions);

        // The adapter starts with its own empty ArrayList. The pager built on a row tap reads this
        // same list object through adapter.adapterItems.
        adapter = new tw.net.zalratec.m.openpoint.uiux_activity.UiuxExchangeActivity.ExchangeAdapter(this, new ArrayList<ExchangeUIModel>(), itemClickListener, activeType);

        exchangeList.setLayoutManager(new LinearLayoutManager(this));
        exchangeList.setAdapter(adapter);

        // Must run before the show method below. fetchExchanges' task callbacks call
        // detailCallback, which exists only once loadDetail has created it.
        loadDetail();

        // Selects the starting tab. Since currentStatus is still null, the chosen show method
        // always fetches and styles the tabs.
        switch (couponStatus) {
            case UNUSED:
                showUnused();
                break;
            case USED:
                showUsed();
                break;
            case EXPIRED:
                showExpired();
                break;
        }
    }

    private Handler handler;
    private Handler delayHandler;
    /**
     * The one pending single-update runnable. It is null when nothing is scheduled. It is set by
     * setPendingAction and cleared on a page change or on dismiss.
     */
    private Runnable pendingRunnable;

    /**
     * Runs on each page change in the popup. Any earlier pending update is cancelled first, so at
     * most one card is waiting at a time. The model is read from the dialog adapter at the given
     * position; pageSelectedListener has already checked that position against the list size.
     */
    private void scheduleDelayedAction(int position) {
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        ExchangeUIModel model = cardDialog.getVoucherAdapter().getItems().get(position);
        // Only UNUSED JALLENEX and IMM cards schedule the delayed update. For every other card, the
        // earlier pending runnable is still cancelled above, so landing on one of them stops a
        // pending update for the previous card.
        if (model.getStatus() == ExchangeUIModel.ExchangeStatus.UNUSED && (model.getType() == ExchangeUIModel.VoucherType.IMM || model.getType() == ExchangeUIModel.VoucherType.JALLENEX)) {
            setPendingAction(model, position);
            // A 2000 ms delay means the update runs only if the card is still on screen two
            // seconds later. Swiping to another page cancels it through the next call to this
            // method, and closing the popup cancels it through onDismissed.
            handler.postDelayed(pendingRunnable, 2000L);
        }
    }

    /**
     * Only builds the runnable and stores it in pendingRunnable; the caller posts it. The runnable
     * keeps this model and position and hands them to runUpdateSingle when it fires.
     */
    private void setPendingAction(final ExchangeUIModel model, final int position) {
        pendingRunnable = new Runnable() {
            @Override
            public void run() {
                tw.net.zalratec.m.openpoint.uiux_activity.UiuxExchangeActivity.this.runUpdateSingle(model, position);
            }
        };
    }

    /**
     * Builds only the detail callback; the request itself is sent by fetchExchanges. When a
     * response has a non-null result, needsRefresh is cleared and the models are added to the
     * list. fetchExchanges clears the list before each request, so the list then holds the models
     * from that one response.
     */
    private void loadDetail() {
        detailCallback = new ApiResponseHandler<>();
        detailCallback.attach(this);
        detailCallback.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<CaseExchangeGetDetail.MixedDetail>() {
            @Override
            public void onResponse(CaseExchangeGetDetail.MixedDetail result, int requestId) {
                if (result.getResult() != null) {
                    needsRefresh = false;
                    List<ExchangeUIModel> models = result.getResult().getModels();
                    // A null model list adds nothing, so the list stays empty and the screen shows
                    // its empty state.
                    if (models != null) {
                        adapter.addItems(models);
                    }
                }
            }
        });
    }

    /**
     * Sets up the handler for a mark or unmark request. On success the model is marked with the
     * flag that was passed in and the device's current time, and the pager is redrawn. The list
     * rows are not redrawn here.
     */
    private void requestMarkRedeem(final boolean isExchanged, final ExchangeUIModel model, final int position) {
        markRedeemCallback = new ApiResponseHandler<>();
        markRedeemCallback.attach(this);
        markRedeemCallback.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<ExchangeVolumeMarkRedeemed>() {
            @Override
            public void onResponse(ExchangeVolumeMarkRedeemed data, int requestId) {
                model.markUsed(isExchanged, AppUtils.getCurrentTime());
                cardDialog.getVoucherAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets up the handler for a single-card update. The success listener does nothing when the
     * response has no result or an empty exchange time. Otherwise it sets needsRefresh, marks the
     * model used with the server's exchange time, and redraws the pager. The fail listener only
     * logs the return message.
     */
    private void requestUpdateSingle(final ExchangeUIModel model, final int position) {
        updateCallback = new ApiResponseHandler<>();
        updateCallback.attach(this);
        updateCallback.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<CaseExchangeUpdateSingle.MixedUpdateSingle>() {
            @Override
            public void onResponse(CaseExchangeUpdateSingle.MixedUpdateSingle data, int requestId) {
                // Both checks are needed, because the next line reads the exchange time from the
                // result.
                if (data.getResult() == null || TextUtils.isEmpty(data.getResult().getExchangeTime())) return;
                // Set before the model changes, so the next tab fetch passes true to
                // CaseExchangeGetDetail even though this screen has already updated its own copy
                // of the card.
                needsRefresh = true;
                model.markUsed(true, data.getResult().getExchangeTime());
                cardDialog.getVoucherAdapter().notifyDataSetChanged();
            }
        });
        updateCallback.setOnFailListener(new ApiCallbacks.ApiResponseListener<CaseExchangeUpdateSingle.MixedUpdateSingle>() {
            @Override
            public void onResponse(CaseExchangeUpdateSingle.MixedUpdateSingle data, int requestId) {
                Log.d("DEBUG_OP_LOG", data.getReturnMessage());
            }
        });
    }

    /**
     * Loads the vouchers for one status. The loading indicator is shown, any earlier detail task
     * is cancelled, and the list is emptied before the new task starts. currentStatus is set at
     * once rather than on response, so tapping the same tab again while it loads does not start a
     * second fetch.
     */
    private void fetchExchanges(ExchangeUIModel.ExchangeStatus status) {
        showLoading(true);
        cancelTask(detailTask);
        adapter.clearItems();
        currentStatus = status;
        // needsRefresh is read here, when the use case is built. A change to it after this point
        // does not affect this request.
        detailTask = new TaskRunner<>(new CaseExchangeGetDetail(exchangeTab, status, needsRefresh), new TaskCallbacks.TaskCallback<CaseExchangeGetDetail.DetailResult>() {
            @Override
            public void onSuccess(CaseExchangeGetDetail.DetailResult result) {
                // The indicator is hidden on both success and error, before the result is passed
                // to detailCallback.
                showLoading(false);
                detailCallback.handleResponse(result.getDetail(), result.getResultCode());
            }

            @Override
            public void onError(Throwable t) {
                showLoading(false);
                detailCallback.handleError(t);
            }
        });
        detailTask.execute();
    }

    /**
     * Called with true by the mark button and with false by the unmark button. The handler is
     * rebuilt before the task so that the task's callbacks reach the listener for this call.
     */
    private void runMarkTask(final boolean isExchanged, final ExchangeUIModel model, final int position) {
        showLoading(true);
        cancelTask(markRedeemTask);
        requestMarkRedeem(isExchanged, model, position);
        // CaseExchangeMarkRedeemed receives the model and the flag. On success the callback marks
        // the same model object, which the pager shows.
        markRedeemTask = new TaskRunner<>(new CaseExchangeMarkRedeemed(model, isExchanged), new TaskCallbacks.TaskCallback<CaseExchangeMarkRedeemed.MarkResult>() {
            @Override
            public void onSuccess(CaseExchangeMarkRedeemed.MarkResult result) {
                showLoading(false);
                markRedeemCallback.handleResponse(result.getResponse(), result.getRequestCode());
            }

            @Override
            public void onError(Throwable t) {
                showLoading(false);
                markRedeemCallback.handleError(t);
            }
        });
        markRedeemTask.execute();
    }

    /**
     * Runs from the pending runnable without a loading indicator, so the update happens in the
     * background while the card stays on screen.
     */
    private void runUpdateSingle(final ExchangeUIModel model, final int position) {
        cancelTask(updateTask);
        requestUpdateSingle(model, position);
        updateTask = new TaskRunner<>(new CaseExchangeUpdateSingle(model), new TaskCallbacks.TaskCallback<CaseExchangeUpdateSingle.UpdateResult>() {
            @Override
            public void onSuccess(CaseExchangeUpdateSingle.UpdateResult result) {
                updateCallback.handleResponse(result.getDetail(), result.getResultCode());
            }

            @Override
            public void onError(Throwable t) {
                updateCallback.handleError(t);
            }
        });
        updateTask.execute();
    }

    /**
     * A selected tab gets the filled orange background and white text. An unselected tab gets the
     * outlined background and orange-red text.
     */
    private void styleTab(TextView tab, boolean enabled) {
        if (enabled) {
            tab.setBackgroundResource(R.drawable.uiux_orange_fill_button);
            tab.setTextColor(getResources().getColor(R.color.white));
        } else {
            tab.setBackgroundResource(R.drawable.uiux_orange_stroke_button);
            tab.setTextColor(getResources().getColor(R.color.uiux_orange_red));
        }
    }

    /**
     * Fetches and restyles only when the unused tab is not already current. When it does restyle,
     * the unused tab is the only filled one.
     */
    private void showUnused() {
        if (currentStatus != ExchangeUIModel.ExchangeStatus.UNUSED) {
            fetchExchanges(ExchangeUIModel.ExchangeStatus.UNUSED);
            styleTab(unusedTab, true);
            styleTab(doneTab, false);
            styleTab(outOfDateTab, false);
        }
    }

    /**
     * Same pattern for the used tab: fetch, then fill only the done tab.
     */
    private void showUsed() {
        if (currentStatus != ExchangeUIModel.ExchangeStatus.USED) {
            fetchExchanges(ExchangeUIModel.ExchangeStatus.USED);
            styleTab(unusedTab, false);
            styleTab(doneTab, true);
            styleTab(outOfDateTab, false);
        }
    }

    /**
     * Same pattern for the expired tab: fetch, then fill only the out-of-date tab.
     */
    private void showExpired() {
        if (currentStatus != ExchangeUIModel.ExchangeStatus.EXPIRED) {
            fetchExchanges(ExchangeUIModel.ExchangeStatus.EXPIRED);
            styleTab(unusedTab, false);
            styleTab(doneTab, false);
            styleTab(outOfDateTab, true);
        }
    }

    /**
     * Binder for cards whose status is neither UNUSED nor USED. It runs after bindCard and resets
     * the front scroll view to the card height minus only the header. For example, with a 1000 px
     * card, a 135 px header and a 120 px footer, bindCard sets 745 and this method then sets 865.
     */
    private void bindSerialNumber(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        LinearLayout serialContainerView = (LinearLayout) convertView.findViewById(R.id.card_serial_container);
        TextView serialNumberView = (TextView) convertView.findViewById(R.id.card_serial_number);
        // The serial row appears only for JALLENEX and IMM cards, and only when the layout has
        // both serial views.
        if ((model.getType() == ExchangeUIModel.VoucherType.JALLENEX || model.getType() == ExchangeUIModel.VoucherType.IMM) && serialContainerView != null && serialNumberView != null) {
            serialContainerView.setVisibility(View.VISIBLE);
            serialNumberView.setText(String.format(Locale.CHINESE, "ｉ禮贈序號：%s", model.getSerialNumber()));
        }
        MaxHeightScrollView frontScrollableView = (MaxHeightScrollView) convertView.findViewById(R.id.card_front_scroll_view);
        if (frontScrollableView != null) {
            int height = parentViewHeight - (cardHeaderHeight);
            frontScrollableView.setMinimumHeight(height);
            frontScrollableView.setMaxHeight(height);
        }
    }

    /**
     * Binder for USED cards whose redeem state is SysExchanged, SysPreOrder or UserExchanged. The
     * redeem time view and the unmark button are used without null checks, so the used-card layout
     * must contain both.
     */
    private void bindUsedCard(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        TextView redeemTimeView = (TextView) convertView.findViewById(R.id.card_redeem_time);
        TextView removeRedeemButton = (TextView) convertView.findViewById(R.id.card_unmark_redeem);
        LinearLayout serialContainerView = (LinearLayout) convertView.findViewById(R.id.card_serial_container);
        TextView serialNumberView = (TextView) convertView.findViewById(R.id.card_serial_number);
        // The "%s" format only passes the formatted redeem time through as it is.
        redeemTimeView.setText(String.format(Locale.CHINESE, "%s", AppUtils.formatDateTime(model.getRedeemTime())));

        // SysExchanged shows the serial number for JALLENEX and IMM. UserExchanged reveals the unmark
        // button, which bindCard has already wired. SysPreOrder replaces the notify text.
        if (model.getRedeemState() == ExchangeUIModel.ExchangeStatus2.SysExchanged) {
            if ((model.getType() == ExchangeUIModel.VoucherType.JALLENEX || model.getType() == ExchangeUIModel.VoucherType.IMM) && serialContainerView != null && serialNumberView != null) {
                serialContainerView.setVisibility(View.VISIBLE);
                serialNumberView.setText(String.format(Locale.CHINESE, "ｉ禮贈序號：%s", model.getSerialNumber()));
            }
        } else if (model.getRedeemState() == ExchangeUIModel.ExchangeStatus2.UserExchanged) {
            removeRedeemButton.setVisibility(View.VISIBLE);
        } else if (model.getRedeemState() == ExchangeUIModel.ExchangeStatus2.SysPreOrder) {
            TextView notifyText = (TextView) convertView.findViewById(R.id.card_notify_text);
            notifyText.setText(getString(R.string.wallet_card_additional_purchase_notify_text));
            notifyText.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.uiux_lightishRed));
        }
    }

    /**
     * Binder for transferred cards. It shows the transferred time with its label and, for JALLENEX
     * and IMM cards, the serial row. The time view is used without a null check.
     */
    private void bindTransferredCard(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        TextView timeView = (TextView) convertView.findViewById(R.id.card_transferred_time);
        LinearLayout serialContainerView = (LinearLayout) convertView.findViewById(R.id.card_serial_container);
        TextView serialNumberView = (TextView) convertView.findViewById(R.id.card_serial_number);
        timeView.setText(String.format(Locale.CHINESE, "轉贈時間：%s", AppUtils.formatDateTime(model.getTransferredTime())));
        if ((model.getType() == ExchangeUIModel.VoucherType.JALLENEX || model.getType() == ExchangeUIModel.VoucherType.IMM) && serialContainerView != null && serialNumberView != null) {
            serialContainerView.setVisibility(View.VISIBLE);
            serialNumberView.setText(String.format(Locale.CHINESE, "ｉ禮贈序號：%s", model.getSerialNumber()));
        }
    }

    /**
     * Binder for UNUSED TEXT cards. It shows the barcode value as text, and its copy button copies
     * whatever that text view currently shows to the clipboard, then shows a short toast.
     */
    private void bindBarcodeCard(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        final TextView barcodeTextView = (TextView) convertView.findViewById(R.id.card_barcode1_text);
        TextView copyTextView = (TextView) convertView.findViewById(R.id.card_copy_number);
        barcodeTextView.setText(model.getBarcode());
        copyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.copyToClipboard(tw.net.zalratec.m.openpoint.uiux_activity.UiuxExchangeActivity.this, barcodeTextView.getText().toString());
                Toast.makeText(tw.net.zalratec.m.openpoint.uiux_activity.UiuxExchangeActivity.this, "已複製至剪貼簿", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binder for UNUSED JALLENEX cards. It draws two barcodes in the same format, each
     * parentViewWidth minus 20 px wide and 50 dp tall; for example, a 900 px card gives 880 px. If
     * the first barcode throws BarcodeException, the second image and the barcode text are left
     * unset.
     */
    private void bindJallenexCard(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        ImageView barcodeImageView1 = (ImageView) convertView.findViewById(R.id.card_barcode1_image);
        ImageView barcodeImageView2 = (ImageView) convertView.findViewById(R.id.card_barcode2_image);
        TextView serialNumberView = (TextView) convertView.findViewById(R.id.card_serial_number);
        serialNumberView.setText(String.format(Locale.CHINESE, "ｉ禮贈序號：%s", model.getSerialNumber()));
        try {
            Bitmap barcodeBitmap1 = AppUtils.createBarcodeBitmap(model.getBarcode(), model.getBarcodeFormat(), parentViewWidth - 20, AppUtils.dpToPx(50));
            Bitmap barcodeBitmap2 = AppUtils.createBarcodeBitmap(model.getSecondBarcode(), model.getBarcodeFormat(), parentViewWidth - 20, AppUtils.dpToPx(50));
            barcodeImageView1.setImageBitmap(barcodeBitmap1);
            barcodeImageView2.setImageBitmap(barcodeBitmap2);
            TextView barcodeTextView1 = (TextView) convertView.findViewById(R.id.card_barcode1_text);
            barcodeTextView1.setText(model.getBarcode());
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder for URL cards and for any UNUSED type with no case of its own. The exchange button
     * opens OPWebViewActivity with the model's URL, an empty title and the blue title background.
     * A null or empty URL makes the click do nothing.
     */
    private void bindWebCard(View convertView, int parentViewWidth, int parentViewHeight, final ExchangeUIModel model) {
        TextView exchangeTextView = (TextView) convertView.findViewById(R.id.card_web_exchange);
        exchangeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!TextUtils.isEmpty(model.getUrl())) {
                        Intent intent = new Intent(tw.net.zalratec.m.openpoint.uiux_activity.UiuxExchangeActivity.this, OPWebViewActivity.class);
                        intent.putExtra("url", model.getUrl());
                        intent.putExtra("title", "");
                        intent.putExtra("NO_CLOSE_ICON", false);
                        intent.putExtra("title_background", R.drawable.bg_blue_96);
                        startActivity(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Binder for UNUSED LOTTERY cards. It runs after bindCard, so the active-date text set there
     * is replaced with the lottery period.
     */
    private void bindLotteryCard(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        TextView exchangeDescriptionView = (TextView) convertView.findViewById(R.id.card_exchange_description);
        if (exchangeDescriptionView != null) {
            // The membergift and opgame tabs show the description as plain text, while tabs "0"
            // and "1" render it as HTML. Both make its links clickable. Any other tab value leaves
            // the view as the layout has it.
            switch (exchangeTab) {
                case "membergift":
                case "opgame":
                    exchangeDescriptionView.setText(model.getExchangeDescription());
                    AppUtils.makeLinksClickable(this, exchangeDescriptionView);
                    break;
                case "0":
                case "1":
                    AppUtils.setHtmlText(model.getExchangeDescription(), exchangeDescriptionView);
                    AppUtils.makeLinksClickable(this, exchangeDescriptionView);
                    break;
            }
        }
        TextView otherActiveDateView = (TextView) convertView.findViewById(R.id.card_active_date);
        otherActiveDateView.setText(String.format(Locale.CHINESE, "抽獎期間 %s", model.getLotteryPeriod()));
    }

    /**
     * Binder for UNUSED BARCODE cards. It draws one barcode, sized like the others, and then shows
     * its value as text. If the barcode cannot be drawn the text is not set either.
     */
    private void bindBarcodeOnlyCard(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        ImageView barcodeImageView1 = (ImageView) convertView.findViewById(R.id.card_barcode1_image);
        try {
            Bitmap barcodeBitmap1 = AppUtils.createBarcodeBitmap(model.getBarcode(), model.getBarcodeFormat(), parentViewWidth - 20, AppUtils.dpToPx(50));
            barcodeImageView1.setImageBitmap(barcodeBitmap1);
            TextView barcodeTextView1 = (TextView) convertView.findViewById(R.id.card_barcode1_text);
            barcodeTextView1.setText(model.getBarcode());
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder for UNUSED IMM cards. The serial view shows the barcode value, not getSerialNumber.
     * The text is set before the barcode is drawn, so it stays even when drawing fails.
     */
    private void bindImmCard(View convertView, int parentViewWidth, int parentViewHeight, ExchangeUIModel model) {
        ImageView barcodeImageView1 = (ImageView) convertView.findViewById(R.id.card_barcode1_image);
        TextView serialNumberView = (TextView) convertView.findViewById(R.id.card_serial_number);
        TextView barcodeTextView1 = (TextView) convertView.findViewById(R.id.card_barcode1_text);
        serialNumberView.setText(String.format(Locale.CHINESE, "%s", model.getBarcode()));
        barcodeTextView1.setText(model.getBarcode());
        try {
            Bitmap barcodeBitmap1 = AppUtils.createBarcodeBitmap(model.getBarcode(), model.getBarcodeFormat(), parentViewWidth - 20, AppUtils.dpToPx(50));
            barcodeImageView1.setImageBitmap(barcodeBitmap1);
        } catch (BarcodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared first step for every card in the popup. It sets the title, close button, card size,
     * scroll heights, dates, channel, extra purchase, mark buttons, detail text, flip buttons,
     * reminder button and logo. The type binders run after it and may overwrite what it set. Views
     * that only some layouts contain are null-checked, while the title container, title, close
     * button and outer container are assumed to exist in every layout.
     */
    private void bindCard(View convertView, int parentViewWidth, int parentViewHeight, final ExchangeUIModel model, final int position) {
        View titleContainerView = convertView.findViewById(R.id.card_title_container);
        titleContainerView.setBackgroundResource(R.drawable.card_rounded_top_background_for_common);

        TextView titleTextView = (TextView) convertView.findViewById(R.id.card_title);
        titleTextView.setText(model.getTitle());

        View closeButton = convertView.findViewById(R.id.card_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardDialog.dismiss();
            }
        });

        // The outer container is resized to the size worked out in onBindCard. It is final because
        // the flip click handlers below rotate it.
        final View outerContainerView = convertView.findViewById(R.id.card_outer_container);
        ViewGroup.LayoutParams outerContainerViewLayoutParams = outerContainerView.getLayoutParams();
        outerContainerViewLayoutParams.width = parentViewWidth;
        outerContainerViewLayoutParams.height = parentViewHeight;
        outerContainerView.setMinimumHeight(parentViewHeight);

        MaxHeightScrollView frontScrollableView = (MaxHeightScrollView) convertView.findViewById(R.id.card_front_scroll_view);
        if (frontScrollableView != null) {
            // Header and footer are both taken away. For example, a 1000 px card with 45 dp and 40
            // dp at three pixels per dp gives 1000 − 135 − 120 = 745 px, used as both the minimum
            // and maximum height.
            int height = parentViewHeight - (cardHeaderHeight) - cardFooterHeight;
            frontScrollableView.setMinimumHeight(height);
            frontScrollableView.setMaxHeight(height);
        }
        MaxHeightScrollView backScrollableView = (MaxHeightScrollView) convertView.findViewById(R.id.card_back_scroll_view);
        if (backScrollableView != null) {
            int height = parentViewHeight - (cardHeaderHeight) - cardFooterHeight;
            backScrollableView.setMinimumHeight(height);
            backScrollableView.setMaxHeight(height);
        }

        outerContainerView.setBackgroundResource(R.drawable.card_rounded_background_for_common);

        TextView exchangePublishTimeView = (TextView) convertView.findViewById(R.id.card_exchange_publish_time);
        if (exchangePublishTimeView != null) {
            exchangePublishTimeView.setText(String.format(Locale.CHINESE, "兌換券發布時間：%s", AppUtils.formatDateTime(model.getPublishTime())));
        }

        TextView activeDateView = (TextView) convertView.findViewById(R.id.card_active_date);
        if (activeDateView != null) {
            activeDateView.setText(String.format(Locale.CHINESE, "兌換期間：%s~%s", AppUtils.formatDate(model.getStartDate()), AppUtils.formatDate(model.getEndDate())));
        }

        TextView exchangeChannelView = (TextView) convertView.findViewById(R.id.card_exchange_channel);
        if (exchangeChannelView != null) {
            // With a channel URL, the whole channel text, from index 0 to its length, is made a
            // link to that URL. Otherwise the text is set and clearLink is called on the view.
            if (!TextUtils.isEmpty(model.getChannelUrl())) {
                exchangeChannelView.setText(model.getChannel());
                AppUtils.setLinkText(this, exchangeChannelView, model.getChannel(), model.getChannelUrl(), 0, model.getChannel().length());
            } else {
                exchangeChannelView.setText(model.getChannel());
                AppUtils.clearLink(exchangeChannelView);
            }
        }

        TextView additionalPurchasePriceView = (TextView) convertView.findViewById(R.id.card_additional_price);
        TextView additionalPurchaseTextView = (TextView) convertView.findViewById(R.id.card_additional_text);
        View additionalPurchaseContainerView = convertView.findViewById(R.id.card_additional_purchase_container);
        // The extra-purchase block is shown only when the model has one and all three views exist.
        // It is never hidden here, so it relies on the layout's default visibility.
        if (model.hasAdditionalPurchase() && additionalPurchaseContainerView != null && additionalPurchasePriceView != null && additionalPurchaseTextView != null) {
            additionalPurchaseContainerView.setVisibility(View.VISIBLE);
            additionalPurchasePriceView.setText(String.format(Locale.CHINESE, "%s 元", model.getAdditionalPrice()));
            additionalPurchaseTextView.setVisibility(View.VISIBLE);
        }

        // Mark and unmark differ only in the flag passed to runMarkTask. They use the position
        // captured when the card was bound.
        TextView markRedeem = (TextView) convertView.findViewById(R.id.card_mark_redeem);
        if (markRedeem != null) {
            AppUtils.underline(markRedeem);
            markRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runMarkTask(true, model, position);
                }
            });
        }

        TextView unmarkRedeem = (TextView) convertView.findViewById(R.id.card_unmark_redeem);
        if (unmarkRedeem != null) {
            AppUtils.underline(unmarkRedeem);
            unmarkRedeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    runMarkTask(false, model, position);
                }
            });
        }

        TextView detailContentView = (TextView) convertView.findViewById(R.id.card_detail_content);
        if (detailContentView != null) {
            // Same rule as in bindLotteryCard: plain text for membergift and opgame, HTML for "0"
            // and "1", nothing for other values.
            switch (exchangeTab) {
                case "membergift":
                case "opgame":
                    detailContentView.setText(model.getDetailContent());
                    AppUtils.makeLinksClickable(this, detailContentView);
                    break;
                case "0":
                case "1":
                    AppUtils.setHtmlText(model.getDetailContent(), detailContentView);
                    AppUtils.makeLinksClickable(this, detailContentView);
                    break;
            }
        }

        final View frontContainerView = convertView.findViewById(R.id.card_front_container);
        final View backContainerView = convertView.findViewById(R.id.card_back_container);

        // Flipping to the back rotates the card edge-on over 250 ms, then after the same 250 ms
        // swaps which face is visible and rotates it back in. Matching the delay to the animation
        // time makes the swap happen while the card is edge-on.
        View detailButton = convertView.findViewById(R.id.card_detail);
        if (detailButton != null && frontContainerView != null && backContainerView != null) {
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flipOut(outerContainerView);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frontContainerView.setVisibility(View.GONE);
                            backContainerView.setVisibility(View.VISIBLE);
                            flipIn(outerContainerView);
                        }
                    }, 250);
                }
            });
        }

        // Mirror of the detail button: it flips back to the front face with the same 250 ms
        // timing.
        View returnButton = convertView.findViewById(R.id.card_return);
        if (returnButton != null && frontContainerView != null && backContainerView != null) {
            returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    flipOut(outerContainerView);
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frontContainerView.setVisibility(View.VISIBLE);
                            backContainerView.setVisibility(View.GONE);
                            flipIn(outerContainerView);
                        }
                    }, 250);
                }
            });
        }

        // Opens a new ReminderDialog on each click. No state is kept between dialogs.
        View notifyButton = convertView.findViewById(R.id.card_notify);
        if (notifyButton != null) {
            notifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ReminderDialog dialog = new ReminderDialog(UiuxExchangeActivity.this);
                    dialog.show();
                }
            });
        }

        // The share button is always hidden on exchange cards.
        View shareButton = convertView.findViewById(R.id.card_share);
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }

        // Glide shows the logo placeholder while loading and again if the image fails to load.
        ImageView logoImageView = (ImageView) convertView.findViewById(R.id.card_item_image);
        if (logoImageView != null) {
            Glide.with(UiuxExchangeActivity.this).load(model.getImageUrl()).placeholder(R.drawable.ic_logo_item).error(R.drawable.ic_logo_item).into(logoImageView);
        }
    }

    /**
     * Rotates the card around its vertical axis from 0 to 90 degrees over 250 ms. Then a
     * zero-length animator is started on the same property, going from 90 to −90. Any exception is
     * printed and ignored.
     */
    private void flipOut(View outerContainerView) {
        if (outerContainerView != null) {
            try {
                ObjectAnimator flipObjectAnimator1 = ObjectAnimator.ofFloat(outerContainerView, "rotationY", 0, 90);
                flipObjectAnimator1.setDuration(250);
                flipObjectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
                flipObjectAnimator1.start();
                ObjectAnimator flipObjectAnimator2 = ObjectAnimator.ofFloat(outerContainerView, "rotationY", 90, -90);
                flipObjectAnimator2.setDuration(0);
                flipObjectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
                flipObjectAnimator2.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rotates from −90 back to 0 degrees over 250 ms, so the card ends facing the user.
     */
    private void flipIn(View outerContainerView) {
        if (outerContainerView != null) {
            try {
                ObjectAnimator flipObjectAnimator1 = ObjectAnimator.ofFloat(outerContainerView, "rotationY", -90, 0);
                flipObjectAnimator1.setDuration(250);
                flipObjectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
                flipObjectAnimator1.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reminder dialog with date and time pickers. Confirm builds a notification whose shown
     * timestamp is the chosen date and time. It then switches the dialog to its completed view and
     * turns confirm into a close button.
     */
    private class ReminderDialog extends Dialog {

        private DatePicker datePicker;
        private TimePicker timePicker;
        private View confirmButton, cancelButton, notifyCompleteView;

        public ReminderDialog(Context context) {
            super(context);
            setContentView(R.layout.uiux_datepicker_dialog);

            cancelButton = findViewById(R.id.uiux_cancel);
            confirmButton = findViewById(R.id.uiux_confirm);
            notifyCompleteView = findViewById(R.id.uiux_notify_complete);

            datePicker = (DatePicker) findViewById(R.id.uiux_datepicker);
            timePicker = (TimePicker) findViewById(R.id.uiux_timepicker);

            LinearLayout containerView = (LinearLayout) findViewById(R.id.uiux_picker_outer_container);
            // The picker container is made five sixths of the screen width; for example, 1080 px
            // gives 900 px.
            containerView.getLayoutParams().width = AppUtils.getScreenWidth() * 5 / 6;

            getWindow().getAttributes();

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                // TimePicker.getHour and getMinute exist only from API 23, which this annotation
                // declares.
                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onClick(View v) {
                    Log.d("UiuxExchangeActivity", datePicker.getYear() + "/"
                            + datePicker.getMonth() + "/"
                            + datePicker.getDayOfMonth() + " "
                            + timePicker.getHour() + ":"
                            + timePicker.getMinute());

                    // The Calendar starts at the current moment, so its seconds and milliseconds
                    // keep their current values. DatePicker months start at 0, the same as
                    // Calendar.MONTH, so the month is passed without change.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, datePicker.getYear());
                    calendar.set(Calendar.MONTH, datePicker.getMonth());
                    calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                    calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                    calendar.set(Calendar.MINUTE, timePicker.getMinute());
                    long when = calendar.getTime().getTime();

                    // Builds the notification on channel id "1". setWhen sets only the timestamp
                    // shown with it; notify below posts it as soon as confirm is pressed.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(UiuxExchangeActivity.this, "1");
                    builder.setWhen(when);
                    builder.setSmallIcon(R.drawable.event_id_rewards_icon_p);
                    // NotificationCompat reads this array as a wait and then alternating vibrate
                    // and pause lengths in milliseconds.
                    builder.setVibrate(new long[]{1000, 500, 1000, 400, 1000, 300, 1000, 200, 1000, 100});
                    builder.setContentText("123456789");

                    NotificationManager mNotifyMgr = (NotificationManager) UiuxExchangeActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // A fixed id of 123 means a later confirm replaces the earlier reminder
                    // instead of adding a second one.
                    mNotifyMgr.notify(123, builder.build());

                    datePicker.setVisibility(View.GONE);
                    timePicker.setVisibility(View.GONE);
                    notifyCompleteView.setVisibility(View.VISIBLE);

                    cancelButton.setVisibility(View.GONE);
                    // After confirm the dialog shows only the completed view, so the confirm
                    // button is rebound to close it instead of posting again.
                    confirmButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancel();
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives page changes from the popup. A position past the end of the dialog's list is
     * ignored; for example, with 3 items, position 3 gives 2 < 3 and returns. realPosition is not
     * used.
     */
    private VoucherPopupDialog.OnIndexChangedListener pageSelectedListener = new VoucherPopupDialog.OnIndexChangedListener() {
        @Override
        public void onIndexChanged(int properPosition, int realPosition) {
            if (cardDialog.getVoucherAdapter().getItems().size() - 1 < properPosition) return;
            scheduleDelayedAction(properPosition);
        }
    };

    // The exchange cards have no payment or member code of their own: the dialog's buttons for them do nothing here.
    private VoucherPopupDialog.VoucherDialogActions cardActions = new VoucherPopupDialog.VoucherDialogActions() {
        @Override
        public void onCloseClick() {
        }

        @Override
        public void onMemberCodeClick() {
        }

        @Override
        public void onBarcodeClick() {
        }
    };

    /**
     * Supplies layouts and binding for popup cards. Positions index adapter.adapterItems, the same
     * list object given to the pager on a row tap, so a popup index points to the same model as
     * the list row.
     */
    private VoucherPagerAdapter.VoucherPagerCallback<ExchangeUIModel> itemAdapter = new VoucherPagerAdapter.VoucherPagerCallback<ExchangeUIModel>() {
        @Override
        public int getCardLayoutRes(int index) {
            int layoutId = R.layout.uiux_card_url; //default
            ExchangeUIModel model = adapter.adapterItems.get(index);
            Log.d("DEBUG_OP_LOG", index + "/" + model.getType().name());
            // The layout chosen here must contain every view that the matching bind method in
            // bindView looks up. Several binders, such as bindUsedCard, bindJallenexCard and
            // bindImmCard, call methods on the views they find without a null check.
            if (model.getStatus() == ExchangeUIModel.ExchangeStatus.UNUSED) {
                // UNUSED cards choose a layout by voucher type. A type with no case keeps the URL
                // layout default.
                switch (model.getType()) {
                    case LOTTERY:
                        layoutId = R.layout.uiux_card_lottery;
                        break;
                    case URL:
                        layoutId = R.layout.uiux_card_url;
                        break;
                    case TEXT:
                        layoutId = R.layout.uiux_card_text;
                        break;
                    case BARCODE:
                        layoutId = R.layout.uiux_card_barcode_number;
                        break;
                    case JALLENEX:
                        layoutId = R.layout.uiux_card_jallenex;
                        break;
                    case IMM:
                        layoutId = R.layout.uiux_card_imm;
                        break;
                }
            } else if (model.getStatus() == ExchangeUIModel.ExchangeStatus.USED) {
                // USED cards choose a layout by redeem state. NONE shares the normal used layout,
                // but onBindCard has no NONE case, so such a card gets only bindCard. Any state
                // not listed uses the expired layout.
                switch (model.getRedeemState()) {
                    case NONE:
                    case SysExchanged:
                    case SysPreOrder:
                    case UserExchanged:
                        layoutId = R.layout.uiux_card_used_normal;
                        break;
                    case Transferred:
                        layoutId = R.layout.uiux_card_used_transferred;
                        break;
                    default:
                        layoutId = R.layout.uiux_card_expired;
                        break;
                }
            } else {
                layoutId = R.layout.uiux_card_expired;
            }

            return layoutId;
        }

        @Override
        public void onBindCard(View convertView, ExchangeUIModel model, int position) {
            // The card takes five sixths of the screen width and of the popup page height, with
            // integer division. For example, a 1080 px screen gives 1080 * 5 / 6 = 900 px.
            int parentViewWidth = AppUtils.getScreenWidth() * 5 / 6;
            int parentViewHeight = cardDialog.getPageHeight() * 5 / 6;

            // Shared binding must come first, because the type binders below rely on overwriting
            // some of its values, such as the scroll height and the active date.
            bindCard(convertView, parentViewWidth, parentViewHeight, model, position);

            // The dispatch here must match the layout choice in getCardLayoutRes, because each
            // binder looks up views that only its layout provides.
            if (model.getStatus() == ExchangeUIModel.ExchangeStatus.UNUSED) {
                switch (model.getType()) {
                    case JALLENEX:
                        bindJallenexCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                    case IMM:
                        bindImmCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                    case TEXT:
                        bindBarcodeCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                    case BARCODE:
                        bindBarcodeOnlyCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                    case LOTTERY:
                        bindLotteryCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                    case URL:
                        bindWebCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                    default:
                        bindWebCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                }
            } else if (model.getStatus() == ExchangeUIModel.ExchangeStatus.USED) {
                // Only the three system and user states and Transferred get extra binding. NONE
                // and any other state keep just what bindCard set.
                switch (model.getRedeemState()) {
                    case SysExchanged:
                    case SysPreOrder:
                    case UserExchanged:
                        bindUsedCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                    case Transferred:
                        bindTransferredCard(convertView, parentViewWidth, parentViewHeight, model);
                        break;
                }
            } else {
                bindSerialNumber(convertView, parentViewWidth, parentViewHeight, model);
            }
        }

        @Override
        public void onPageRemoved() {
        }

        // Resets a card to its front face when its view is attached, so a card left showing its
        // back does not stay flipped when it is shown again.
        @Override
        public void onViewAttached(View convertView) {
            if (convertView != null) {
                final View frontContainerView = convertView.findViewById(R.id.card_front_container);
                final View backContainerView = convertView.findViewById(R.id.card_back_container);
                if (frontContainerView != null && backContainerView != null) {
                    frontContainerView.setVisibility(View.VISIBLE);
                    backContainerView.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Opens the popup at the tapped row. It sets the shared EventConstants.cardShown flag, builds
     * a pager over the list's items, and configures the dialog with a zoom-out page transformer,
     * the page listener and a dismiss callback. Any exception while building or showing the dialog
     * is printed and ignored.
     */
    private ExchangeAdapter.ItemClickListener itemClickListener = new ExchangeAdapter.ItemClickListener() {
        @Override
        public void onItemClick(int position, ExchangeUIModel model) {
            EventConstants.cardShown = true;
            try {
                VoucherPagerAdapter<ExchangeUIModel> pagerAdapter = new VoucherPagerAdapter<>(UiuxExchangeActivity.this, adapter.adapterItems, "", itemAdapter);
                // The offset argument is minus one ninth of the screen width; for example, 1080 px
                // gives −120.
                cardDialog.configure(2, position, pagerAdapter, AppUtils.getScreenWidth() * -1 / 9, 3, new com.youth.banner.transformer.ZoomOutSlideTransformer(), pageSelectedListener, new VoucherPopupDialog.DismissCallback() {
                    @Override
                    public void onDismissed() {
                        // Closing the popup cancels an update still waiting to run, so no single
                        // update is sent after the cards are gone.
                        if (pendingRunnable != null) {
                            handler.removeCallbacks(pendingRunnable);
                            pendingRunnable = null;
                        }
                    }
                }, "");
                cardDialog.show();
                cardDialog.setBrightnessDelayed(1.0F);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * List adapter for the voucher rows. It holds the list passed in and changes that list in
     * place: addItems appends and clearItems empties it, and each then redraws the whole list with
     * notifyDataSetChanged.
     */
    private static class ExchangeAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<ExchangeUIModel> adapterItems;
        private ItemClickListener itemClickListener;
        private String activeTypeText;

        public ExchangeAdapter(Context context, List<ExchangeUIModel> items, ItemClickListener itemClickListener, String activeTypeText) {
            this.context = context;
            this.adapterItems = items;
            this.itemClickListener = itemClickListener;
            this.activeTypeText = activeTypeText;
        }

        @Override
        public int getItemCount() {
            return adapterItems.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ExchangeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void addItems(List<ExchangeUIModel> items) {
            adapterItems.addAll(items);
            notifyDataSetChanged();
        }

        public void clearItems() {
            adapterItems.clear();
            notifyDataSetChanged();
        }

        public ExchangeViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.uiux_wallet_exchange_item, parent, false);
            return new ExchangeViewHolder(itemView);
        }

        /**
         * Fills one row: list title, center-cropped logo with a placeholder, exchange period, type
         * label and the activity type text. The click listener keeps the position and model from
         * bind time and passes them to the activity's item listener.
         */
        public void bindHolder(ExchangeViewHolder holder, final int position) {
            final ExchangeUIModel model = adapterItems.get(position);
            holder.title.setText(model.getListTitle());

            Glide.with(context).load(model.getImageUrl()).placeholder(R.drawable.ic_logo_item).error(R.drawable.ic_logo_item).centerCrop().into(holder.image);

            holder.date.setText(String.format(Locale.CHINESE, "兌換期間 %s~%s", AppUtils.formatDate(model.getStartDate()), AppUtils.formatDate(model.getEndDate())));

            holder.section.setText(typeLabel(model.getType()));

            holder.activeTypeView.setText(activeTypeText);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(position, model);
                }
            });
        }

        /**
         * Maps a voucher type to its row label. BARCODE, TEXT and URL share one label, LOTTERY has
         * its own, and JALLENEX and IMM share a third. Any other type keeps the default label.
         */
        private String typeLabel(ExchangeUIModel.VoucherType cardType) {
            String tepText = "未知";
            switch (cardType) {
                case BARCODE:
                case TEXT:
                case URL:
                    tepText = "優惠序號";
                    break;
                case LOTTERY:
                    tepText = "抽獎券";
                    break;
                case JALLENEX:
                case IMM:
                    tepText = "兌換券";
                    break;
            }
            return tepText;
        }

        public class ExchangeViewHolder extends RecyclerView.ViewHolder {

            public TextView title;
            public TextView date;
            public TextView section;
            public ImageView image;
            public RelativeLayout container;
            public TextView activeTypeView;

            public ExchangeViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.wallet_exchange_container);
                image = (ImageView) itemView.findViewById(R.id.wallet_exchange_image);
                title = (TextView) itemView.findViewById(R.id.wallet_exchange_title);
                date = (TextView) itemView.findViewById(R.id.wallet_exchange_date);
                section = (TextView) itemView.findViewById(R.id.wallet_exchange_section);
                activeTypeView = (TextView) itemView.findViewById(R.id.wallet_exchange_active_type);
            }
        }

        private interface ItemClickListener {
            void onItemClick(int position, ExchangeUIModel model);
        }
    }

    /**
     * Applies an external card update to the popup. The stored value goes to the model at the
     * stored position, the pager is redrawn, and both shared fields are reset to "" and 0. When
     * the position is past the end of the list, the method returns before the reset, so the stored
     * values stay as they were.
     */
    @Override
    public void handleEvent(Integer event) {
        super.handleEvent(event);
        if (event == EventConstants.cardUpdateEvent) {
            if (cardDialog.getVoucherAdapter().getItems().size() - 1 < EventConstants.cardUpdatePosition) return;
            cardDialog.getVoucherAdapter().getItems().get(EventConstants.cardUpdatePosition).applyEventValue(EventConstants.cardUpdateValue);
            cardDialog.getVoucherAdapter().notifyDataSetChanged();
            EventConstants.cardUpdateValue = "";
            EventConstants.cardUpdatePosition = 0;
        }
    }

    /**
     * Releases the three response handlers and then cancels the three tasks, so no result is
     * delivered to this activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseHandler(detailCallback);
        releaseHandler(markRedeemCallback);
        releaseHandler(updateCallback);
        cancelTask(detailTask);
        cancelTask(markRedeemTask);
        cancelTask(updateTask);
    }

    /**
     * The fragment in the container gets the first chance to handle Back. The activity's default
     * handling runs only when there is no such fragment, it is not a BaseFragment, or its
     * handleBackPressed returns false.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null || !(fragment instanceof BaseFragment) || !((BaseFragment) fragment).handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
