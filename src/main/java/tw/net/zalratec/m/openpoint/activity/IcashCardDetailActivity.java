/*
 * Shows one icash card's name, masked number, balance, update time and transaction records, and
 * lets the user rename or delete the card. The card arrives as an ICashCardProperties parcel.
 * Records come from its card query, or from an empty list when there is no query. For a paper
 * point card, the balance, record list and update header are hidden. Deleting runs from a
 * confirmation dialog to deleteCard, whose AsyncFetchTask result is dispatched to deleteRequest
 * and, on success, to onDeleteResponse. Renaming happens in IcashCardNameChangeActivity, which
 * posts ICASH_UPDATED_EVENT; handleEvent then reloads the saved name into the header.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.MemberRequest;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.Subscribe;

import app.link.Navigator;
import app.misc.CommonUtils;
import app.nav.TypeMarker;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.preferences.AppSession;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPDeleteMemberCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.ICashCardModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

@TypeMarker
public class IcashCardDetailActivity extends BaseActivity {

    private RecyclerViewEmptySupport cardList;
    private TextView cardNameView;
    private TextView cardNumberView;
    private TextView balanceView;
    private TextView editView;
    private TextView updateTimeView;
    private IcashCardRecordAdapter recordAdapter;
    /**
     * Read from the intent in onCreate and used by every handler. A rename writes the new name
     * back here, so a later rename screen starts from that name.
     */
    private IcashManagementActivity.ICashCardProperties cardProperties;
    /**
     * When true, the balance and transaction areas are hidden, leaving the name, number and edit
     * control.
     */
    private boolean paperPointCard;
    /**
     * Built in setupDeleteRequest. The task callbacks dispatch into it, so it must exist before
     * any delete starts.
     */
    private ResponseHandler2<OpxasConvertResponse<OPDeleteMemberCard>> deleteRequest;
    /**
     * Kept so that a running delete can be passed to cancelMemberUsage when a new delete starts or
     * the activity is destroyed.
     */
    private AsyncFetchTask<MemberRequest.MemberResult<OPDeleteMemberCard>> deleteTask;

    /**
     * Wired to the title bar's right button in onCreate. It logs a delete event and opens the
     * delete confirmation.
     */
    private void onBackClick(View view) {
        GlobalApplication.sendEvent("icash20管理_卡片明細_刪除", null);
        showDeleteConfirm();
    }

    private void deleteCard() {
        // Any earlier delete task goes to cancelMemberUsage before the field is replaced, so only
        // one task is tracked at a time.
        cancelMemberUsage(deleteTask);

        setLoading(true);

        deleteTask = new AsyncFetchTask<>(
                MemberRequest.newDeleteMemberCard(
                        cardProperties.getCard().getCardNo(),
                        cardProperties.getCard().getCardNo()
                ),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPDeleteMemberCard>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPDeleteMemberCard> result) {
                        // setLoading(false) runs in both callbacks before dispatching, so the
                        // loading state ends whatever the outcome.
                        setLoading(false);
                        deleteRequest.dispatchResult(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable err) {
                        setLoading(false);
                        deleteRequest.dispatchError(err);
                    }
                }
        );

        deleteTask.execute();
    }

    private void showDeleteConfirm() {
        // The third character of the card number picks the message: "0" shows the first delete
        // text and any other character shows the second. Example: a number starting "120" has "0"
        // at index 2.
        String cardType = cardProperties.getCard().getCardNo().substring(2, 3);
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("即將刪除 icash")
                .setPositiveButton("刪除卡片", this::onConfirmDelete)
                .setNegativeButton(R.string.dialog_btn_cancel, null);
        if (cardType.equals("0")) {
            builder.setMessage(getString(R.string.icash_delete_1_text));
        } else {
            builder.setMessage(getString(R.string.icash_delete_2_text));
        }
        builder.show();
    }

    private void onEditClicked(View view) {
        GlobalApplication.sendEvent("icash20管理_卡片明細_編輯名稱", null);
        Intent intent = new Intent(this, IcashCardNameChangeActivity.class);
        intent.putExtra("ICashCardProperties", cardProperties);
        startActivity(intent);
    }

    /**
     * Only a payload with a non-null request id counts as a deleted card. In that case the card is
     * removed from saved preferences and the app navigates to the remove-success route; any other
     * response leaves the screen as it is. The raw response type is why the payload must be cast
     * to OPDeleteMemberCard.
     */
    private void onDeleteResponse(OpxasConvertResponse response, int status) {
        if (response.getPayload() != null && ((OPDeleteMemberCard) response.getPayload()).getRequestId() != null) {
            AppPreferences.removeICashCard(cardProperties.getCard().getCardNo());

            Navigator.getInstance().navigateTo(this, "icashRemoveCardSuccess");
        }
    }

    private void setupDeleteRequest() {
        deleteRequest = new ResponseHandler2<>();
        deleteRequest.setView(this);
        deleteRequest.setSuccessHandler(this::onDeleteResponse);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer code) {
        // Reacts only to ICASH_UPDATED_EVENT, delivered on the main thread, and looks up the saved
        // model by the card number.
        if (code == AppSession.ICASH_UPDATED_EVENT) {
            String icashCardName = cardProperties.getCard().getCardNo();
            ICashCardModel icashCardModel = findCardModel(icashCardName);
            if (icashCardModel != null) {
                String cardName = icashCardModel.getCardName();
                // An empty saved name keeps the current one, so a cleared name never blanks the
                // header.
                if (!TextUtils.isEmpty(cardName)) {
                    cardProperties.setCardName(cardName);
                    cardNameView.setText(icashCardModel.getCardName());
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.icash_card_detail_activity);
        titleBar.setMyTitle(getString(R.string.member_icash_management));
        titleBar.setRightButton(7, "", this::onBackClick);

        cardProperties = getIntent().getParcelableExtra("ICashCardProperties");
        paperPointCard = getIntent().getBooleanExtra("isPaperPointCard", false);

        cardList = findViewById(R.id.uiux_icash_detail_list);
        cardList.setLayoutManager(new LinearLayoutManager(this));

        View emptyView = findViewById(R.id.empty_view);
        cardList.setEmptyView(emptyView);

        // With no card query the adapter gets an empty list, so the empty view shows in place of
        // records.
        if (cardProperties.getCardQuery() != null) {
            recordAdapter = new IcashCardRecordAdapter(this, cardProperties.getCardQuery().getImIsetTxlogAppList());
        } else {
            recordAdapter = new IcashCardRecordAdapter(this, new ArrayList<>());
        }

        cardList.setAdapter(recordAdapter);

        cardNameView = findViewById(R.id.member_card_name);
        cardNumberView = findViewById(R.id.member_card_number);
        balanceView = findViewById(R.id.member_card_balance);
        editView = findViewById(R.id.member_card_edit);
        updateTimeView = findViewById(R.id.uiux_icash_update_time);

        cardNameView.setText(cardProperties.getCardName());
        cardNumberView.setText(String.format(Locale.CHINESE, "卡號：%s", CommonUtils.maskCardNumber(cardProperties.getCard().getCardNo())));
        // Balance and update time are filled only when a query exists; otherwise those fields keep
        // their layout values.
        if (cardProperties.getCardQuery() != null) {
            balanceView.setText(String.format(Locale.CHINESE, "剩餘金額：%s 元", cardProperties.getCardQuery().getBalanceAmt()));
            updateTimeView.setText(String.format(Locale.CHINESE, "更新時間：%s", cardProperties.getCardQuery().getTransDateTxLog()));
        }

        editView.setOnClickListener(this::onEditClicked);

        if (paperPointCard) {
            balanceView.setVisibility(View.GONE);
            cardList.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            findViewById(R.id.update_header_container).setVisibility(View.GONE);
        }

        // Set up last in onCreate. The delete path is reachable only afterwards, through the
        // dialog.
        setupDeleteRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the current delete task to cancelMemberUsage as the screen is torn down.
        cancelMemberUsage(deleteTask);
    }


    private ICashCardModel findCardModel(String cardName) {
        ICashCardModel icashCardModel = AppPreferences.getICashCardModel(cardName);
        return icashCardModel;
    }

    private void onConfirmDelete(DialogInterface dialog, int which) {
        deleteCard();
    }

    /**
     * An inner class that binds rows against the given context and keeps the list reference it was
     * handed.
     */
    private class IcashCardRecordAdapter extends RecyclerView.Adapter<IcashCardRecordAdapter.IcashCardRecordViewHolder> {

        private Context context;
        private List<ICashQueryCard.ImIsetTxlogApp> records;

        public IcashCardRecordAdapter(Context context, List<ICashQueryCard.ImIsetTxlogApp> records) {
            this.context = context;
            this.records = records;
        }

        public class IcashCardRecordViewHolder extends RecyclerView.ViewHolder {
            public View dividerTop;
            public TextView storeView;
            public TextView dateView;
            public TextView transView;

            public IcashCardRecordViewHolder(View view) {
                super(view);
                dividerTop = view.findViewById(R.id.uiux_record_divider_top);
                storeView = view.findViewById(R.id.uiux_record_store);
                dateView = view.findViewById(R.id.uiux_record_date);
                transView = view.findViewById(R.id.uiux_record_trans);
            }
        }

        @Override
        public void onBindViewHolder(IcashCardRecordViewHolder holder, int position) {
            ICashQueryCard.ImIsetTxlogApp imIsetTxlogApp = records.get(position);

            holder.storeView.setText(String.format(Locale.CHINESE, "%s／%s", imIsetTxlogApp.getMerchant(), imIsetTxlogApp.getStore()));
            holder.dateView.setText(imIsetTxlogApp.getTransDateTxLog());

            // A "+" followed by digits shows the amount in black as "$ n 元"; a "-" shows "- $ n 元"
            // in the error color. Example: "+150" gives "$ 150 元" and "-30" gives "- $ 30 元". The
            // plus test runs first, so an amount containing both signs is shown as positive.
            Pattern pp = Pattern.compile("\\+([0-9]*)");
            Pattern pm = Pattern.compile("-([0-9]*)");
            Matcher mp = pp.matcher(imIsetTxlogApp.getTransAmt());
            Matcher mm = pm.matcher(imIsetTxlogApp.getTransAmt());
            if (mp.find()) {
                holder.transView.setText(String.format(Locale.CHINESE, "$ %s 元", mp.group(1)));
                holder.transView.setTextColor(ContextCompat.getColor(context, R.color.text_black));
            } else if (mm.find()) {
                holder.transView.setText(String.format(Locale.CHINESE, "- $ %s 元", mm.group(1)));
                holder.transView.setTextColor(ContextCompat.getColor(context, R.color.text_input_error));
            }
            // Only the first row shows its top divider, so the list has a single line above it.
            if (position == 0) {
                holder.dividerTop.setVisibility(View.VISIBLE);
            } else {
                holder.dividerTop.setVisibility(View.GONE);
            }
        }

        @Override
        public IcashCardRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.icash_card_record_item, parent, false);
            IcashCardRecordViewHolder recordViewHolder = new IcashCardRecordViewHolder(view);
            return recordViewHolder;
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
