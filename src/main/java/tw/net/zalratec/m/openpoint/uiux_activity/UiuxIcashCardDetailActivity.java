/*
 * Shows one icash card's name, number, balance, last update time and transaction log, and lets the
 * user rename or delete it. The card arrives as a parcelable extra under ICashCardProperties and
 * is kept in cardProperties, which the rename screen, the delete request and the name-change event
 * all read. Renaming happens in another screen, and a CARD_NAME_CHANGED event makes this screen
 * reload the name saved under the card number. Deletion runs from the title-bar button to a
 * confirmation dialog, then the deleteCard task, then deleteCardCallback, which moves to the
 * success page.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.common.EventConstants;
import tw.net.zalratec.m.openpoint.uiux_api.ApiResponseHandler;
import tw.net.zalratec.m.openpoint.uiux_api.callback.ApiCallbacks;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPDeleteMemberCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;
import app.nav.TypeMarker;
import tw.net.zalratec.m.openpoint.uiux_task.TaskRunner;
import tw.net.zalratec.m.openpoint.uiux_task.callback.TaskCallbacks;
import app.remote.MemberRequest;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import app.link.Navigator;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;

@TypeMarker
public class UiuxIcashCardDetailActivity extends BaseActivity {

    // View
    private RecyclerViewEmptySupport recordList;
    private TextView cardNameText, cardNumberText, balanceText, updateTimeText;
    private ImageView editImage;

    // Data
    private UiuxIcashManagementActivity.ICashCardProperties cardProperties;
    /**
     * Built once in onCreate from the card's log list and not refreshed anywhere in this screen.
     */
    private CardRecordAdapter recordAdapter;

    // Task
    private TaskRunner<MemberRequest.MemberResult<OPDeleteMemberCard>> deleteCardTask;

    // Callbacks
    private ApiResponseHandler<OpxasConvertResponse<OPDeleteMemberCard>> deleteCardCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.uiux_icash_card_detail_activity);
        titleBar.setMyTitle(getString(R.string.wallet_icash_management));
        titleBar.setMyBackground(R.drawable.bg_green_96);
        // The right title-bar button only opens the confirmation; nothing is deleted until the
        // dialog's positive button is pressed.
        titleBar.setRightButton(9, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete();
            }
        });

        // Required extra: the lines below use it without a null check, so the screen must be
        // started with a parcelable under this key.
        cardProperties = getIntent().getParcelableExtra("ICashCardProperties");

        recordList = (RecyclerViewEmptySupport) findViewById(R.id.uiux_icash_detail_list);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        View emptyView = findViewById(R.id.empty_view);
        // The layout's empty view is passed to the list for when it holds no records.
        recordList.setEmptyView(emptyView);

        // Without a query result the adapter gets an empty list, and the balance and update time
        // below keep their layout text.
        if (cardProperties.getQueryCard() != null) {
            recordAdapter = new CardRecordAdapter(this, cardProperties.getQueryCard().getImIsetTxlogAppList());
        } else {
            recordAdapter = new CardRecordAdapter(this, new ArrayList<ICashQueryCard.ImIsetTxlogApp>());
        }
        recordList.setAdapter(recordAdapter);

        cardNameText = (TextView) findViewById(R.id.member_card_name);
        cardNumberText = (TextView) findViewById(R.id.member_card_number);
        balanceText = (TextView) findViewById(R.id.member_card_balance);
        editImage = (ImageView) findViewById(R.id.member_card_edit);
        updateTimeText = (TextView) findViewById(R.id.uiux_icash_update_time);

        cardNameText.setText(cardProperties.getCardName());
        // Example: card number "1234567890" is shown as "卡號 1234567890".
        cardNumberText.setText(String.format(Locale.CHINESE, "卡號 %s", cardProperties.getCardList().getCardNo()));
        if (cardProperties.getQueryCard() != null) {
            balanceText.setText(String.format(Locale.CHINESE, "剩餘金額%s 元", cardProperties.getQueryCard().getBalanceAmt()));
            updateTimeText.setText(cardProperties.getQueryCard().getTransDateTxLog());
        }

        // Passes the same properties to the rename screen; the name shown here changes only
        // through handleEvent.
        editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UiuxIcashCardDetailActivity.this, UiuxIcashCardNameChangeActivity.class);
                intent.putExtra("ICashCardProperties", cardProperties);
                startActivity(intent);
            }
        });

        setupDeleteCallback();
    }

    private void setupDeleteCallback() {
        deleteCardCallback = new ApiResponseHandler<>();
        deleteCardCallback.attach(this);
        // Navigates only when the payload carries a request ID; a response without one leaves the
        // screen as it is, with loading already hidden.
        deleteCardCallback.setOnSuccessListener(new ApiCallbacks.ApiResponseListener<OpxasConvertResponse<OPDeleteMemberCard>>() {
            @Override
            public void onResponse(OpxasConvertResponse<OPDeleteMemberCard> response, int statusCode) {
                if (response.getPayload() != null &&
                        response.getPayload().getRequestId() != null) {
                    Navigator.getInstance().goPage(UiuxIcashCardDetailActivity.this, "icashRemoveCardSuccess");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleEvent(Integer eventCode) {
        // Reads the name saved under this card's number; an empty result, which is also what comes
        // back when nothing was saved, keeps the current name.
        if (eventCode == EventConstants.CARD_NAME_CHANGED) {
            String name = loadSavedCardNo(cardProperties.getCardList().getCardNo());
            if (!TextUtils.isEmpty(name)) {
                cardProperties.setCardName(name);
                cardNameText.setText(name);
            }
        }
    }

    /**
     * The key is "CardNo" followed by the number, e.g. "CardNo1234"; the empty default means no
     * saved name.
     */
    private String loadSavedCardNo(String cardNo) {
        return AppUtils.loadString(this,
                String.format(Locale.CHINESE, "CardNo%s", cardNo),
                "");
    }

    private void confirmDelete() {
        // Takes the third character of the card number, so the number must have at least three
        // characters or substring throws. Example: "120345" gives "0" and the first delete text;
        // "131234" gives "1" and the second.
        String cardTypeNumber = cardProperties.getCardList().getCardNo().substring(2, 3);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("即將刪除 icash")
                .setPositiveButton("刪除卡片", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCard();
                    }
                })
                .setNegativeButton(R.string.dialog_btn_cancel, null);
        if (cardTypeNumber.equals("0")) {
            builder.setMessage(getString(R.string.icash_delete_1_text));
        } else {
            builder.setMessage(getString(R.string.icash_delete_2_text));
        }
        builder.show();
    }

    private void deleteCard() {
        // Any earlier delete task goes to cancelTask before the field is replaced, so onDestroy
        // can still cancel the current one.
        cancelTask(deleteCardTask);
        showLoading(true);

        // The card number is passed for both arguments of the delete request.
        deleteCardTask = new TaskRunner<>(
                MemberRequest.newDeleteMemberCard(cardProperties.getCardList().getCardNo(), cardProperties.getCardList().getCardNo()),
                new TaskCallbacks.TaskCallback<MemberRequest.MemberResult<OPDeleteMemberCard>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPDeleteMemberCard> result) {
                        // Loading is hidden in both outcomes before the result is forwarded.
                        showLoading(false);
                        deleteCardCallback.handleResponse(result.getData(), result.getCode());
                    }

                    @Override
                    public void onError(Throwable error) {
                        showLoading(false);
                        deleteCardCallback.handleError(error);
                    }
                });

        deleteCardTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the delete task is cancelled here.
        cancelTask(deleteCardTask);
    }

    //----------------------------------------------------------------------------------------------
    // RecyclerView Adapter

    private class CardRecordAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<ICashQueryCard.ImIsetTxlogApp> records;

        /**
         * Keeps the given list by reference; getItemCount and bindRecord read it directly, so it
         * must not be null.
         */
        public CardRecordAdapter(Context context, List<ICashQueryCard.ImIsetTxlogApp> records) {
            this.context = context;
            this.records = records;
        }

        public RecordViewHolder createRecordHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.icash_card_record_item, parent, false);
            return new RecordViewHolder(view);
        }

        public void bindRecord(RecordViewHolder holder, int position) {
            ICashQueryCard.ImIsetTxlogApp record = records.get(position);
            // Shows merchant and store as "merchant/store", and the amount with a 元 suffix.
            holder.storeText.setText(String.format(Locale.CHINESE, "%s/%s", record.getMerchant(), record.getStore()));
            holder.dateText.setText(record.getTransDateTxLog());
            holder.transText.setText(String.format(Locale.CHINESE, "%s 元", record.getTransAmt()));
            // Alternates row colours by position: 0, 2 and 4 are white, 1, 3 and 5 grey. Both
            // branches set a colour because recycled holders keep whatever colour they last had.
            if (position % 2 == 0) {
                holder.container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
            } else {
                holder.container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, R.color.uiux_background_grey));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns RecordViewHolder.
            bindRecord((RecordViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRecordHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        /**
         * Looks up the four row views once per inflated item, so binding does not search for them
         * again.
         */
        public class RecordViewHolder extends RecyclerView.ViewHolder {
            private RelativeLayout container;
            public TextView storeText, dateText, transText;

            public RecordViewHolder(View itemView) {
                super(itemView);
                container = (RelativeLayout) itemView.findViewById(R.id.uiux_record_container);
                storeText = (TextView) itemView.findViewById(R.id.uiux_record_store);
                dateText = (TextView) itemView.findViewById(R.id.uiux_record_date);
                transText = (TextView) itemView.findViewById(R.id.uiux_record_trans);
            }
        }
    }
}
