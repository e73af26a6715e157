/*
 * Shows the balance and recent transaction log for one card, chosen by the "index" extra from
 * DrawerICC1Activity.cardList. onCreate builds the views and then starts a single background
 * query. The query's constructor derives the encrypted card value from SessionData, doInBackground
 * posts it, and onPostExecute parses the reply. A success code stores the rotated session ID and
 * next IV back into SessionData, shows the balance and fills the list; any other reply raises a
 * DLG_ICC1 dialog whose result reopens DrawerICC1Activity. NicknameWatcher caps the nickname at a
 * weight of 8 and writes accepted text into the shared CardInfo.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.common.ServerSetting;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.CardInfo;
import app.misc.UrlUtils;
import tw.net.zalratec.mobile.openpoint.util.DialogHelper;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;
import tw.net.zalratec.mobile.openpoint.util.ProgressHelper;
import tw.net.zalratec.m.openpoint.view.AutofitTextView;

public class DrawerICC2Activity extends AppCompatActivity implements DialogHelper.DialogListener {
    private static final String TAG = DrawerICC2Activity.class.getSimpleName();

    /**
     * Static so close() can finish this screen from DrawerICC3Activity; onDestroy clears it only
     * while it still points at this instance.
     */
    private static Activity activity;
    private Context context;

    private EditText nicknameEdit;
    private AutofitTextView bankNameView;
    private AutofitTextView cardNoView;
    private LinearLayout balanceLayout;
    private TextView balanceView;
    private TextView dateView;
    private ListView txLogList;
    private ImageView moreButton;

    private int index;
    private CardInfo card;
    private TxLogAdapter adapter;
    private List<TxLogItem> txLogItems;
    private NicknameWatcher nicknameWatcher;
    private String nickname = "";


    /**
     * The order matters: txLogItems must exist before initViews builds the adapter that reads it,
     * and the query starts last because onPostExecute writes into views that initViews looks up.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        setContentView(R.layout.activity_drawer_icc2);
        index = getIntent().getIntExtra("index", 0);
        // The index defaults to 0 and must be valid for cardList. setNickname calls in this class
        // change the object held in that list, which is the object other screens read.
        card = DrawerICC1Activity.cardList.get(index);
        txLogItems = new ArrayList<>();
        initViews();
        startCardQuery();
    }

    @Override
    public void onDialogResult(String title, boolean cancel, Bundle args) {
        if (title.equals("DLG_ICC1")) {
            final Intent i = new Intent(context, DrawerICC1Activity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        }

        if (title.equals("DLG_CLOSE")) {

        }

        if (title.equals("DLG_NICKNAME_MAX8_CLOSE")) {
            // Puts back the text captured in beforeTextChanged just before the rejected edit.
            // setText runs the watcher again; the restored text is short enough, so onTextChanged
            // stores it in the card a second time.
            card.setNickname(nickname);
            nicknameEdit.setText(nickname);
            // Moves the cursor to the end of the restored text.
            nicknameEdit.setSelection((nicknameEdit.getText().length()));
            Logger.debug(TAG, "DLG_NICKNAME_MAX8_CLOSE");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (GlobalApplication.inBackground) {
            GlobalApplication.onBackToForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the nickname because DrawerICC3Activity can change the same CardInfo while this
        // screen is paused. This setText also passes through the watcher.
        nicknameEdit.setText(card.getNickname());
    }

    @Override
    protected void onDestroy() {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a reply that arrives
        // late does not touch the views of a destroyed activity.
        if (cardQueryTask != null) {
            cardQueryTask.cancel(true);
        }
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
        if (activity == this) {
            activity = null;
        }
    }

    /**
     * Used by DrawerICC3Activity's exit button to close this screen from outside it.
     */
    public static void close() {
        if (activity != null) {
            activity.finish();
        }
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.drawer_title);
        title.setText("icash餘額查詢");

        View back = findViewById(R.id.drawer_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
            }
        });

        View exit = findViewById(R.id.drawer_exit);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                // Exit also finishes the list screen, while back only leaves this screen.
                DrawerICC1Activity.finishCurrent();
            }
        });

        nicknameEdit = (EditText) findViewById(R.id.etNickname);
        bankNameView = (AutofitTextView) findViewById(R.id.atvBankName);
        cardNoView = (AutofitTextView) findViewById(R.id.atv_card);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_balance);
        // Stays hidden until a reply carries the success code.
        balanceLayout.setVisibility(View.INVISIBLE);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        dateView = (TextView) findViewById(R.id.tvTransDateTxLog);
        txLogList = (ListView) findViewById(R.id.lv_list);

        moreButton = (ImageView) findViewById(R.id.iv_more);

        // The watcher is attached only at the end of initViews, so this first setText does not run
        // the length check.
        nicknameEdit.setText(card.getNickname());
        // The bank name is resolved against the name table that DrawerICC1Activity holds.
        bankNameView.setText(card.getBankName(DrawerICC1Activity.bankNames));
        cardNoView.setText(card.getCardNo());

        adapter = new TxLogAdapter();
        txLogList.setAdapter(adapter);

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(context, DrawerICC3Activity.class);
                // Passes the same index on, so DrawerICC3Activity shows the same card.
                i.putExtra("index", index);
                startActivity(i);
            }
        });

        nicknameWatcher = new NicknameWatcher();
        nicknameEdit.addTextChangedListener(nicknameWatcher);
    }


    /**
     * Weighs a nickname by giving each UTF-16 unit that matches the pattern (ASCII letters,
     * digits, space and the listed punctuation) a weight of 1 and every other unit a weight of 2.
     * For example, "ab" plus two CJK characters gives 2 + 4 = 6 and is accepted, while four
     * letters plus three CJK characters give 4 + 6 = 10 and are rejected.
     */
    class NicknameWatcher implements TextWatcher {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9 `\\-~!@#$%^&*()_+=\\[\\]{}|\\\\;':\",./<>?]");

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every change, so nickname always holds the text from one edit earlier;
            // the dialog handler restores it.
            nickname = s.toString();
            Logger.debug(TAG, nickname);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            final String content = s.toString();
            // Characters outside the pattern count as two
            final int sizeEng = countAsciiChars(content);
            // Surrogate pairs are counted per unit, so a single emoji weighs 4.
            final int sizeChi = (content.length() - sizeEng) * 2;
            final String message = String.format("C%d + E%d = T%d , %s", sizeChi, sizeEng, content.length(), content);
            Logger.debug(TAG, message);
            final int total = sizeChi + sizeEng;

            // When the text is rejected, the card keeps the last text that was accepted, and the
            // over-long text stays in the field until the dialog result restores the earlier
            // value.
            if (total > 8) {
                DialogHelper.newInstance(
                        getString(R.string.dialog_title),
                        "名稱長度最長4個中文(8個英文)字",
                        new String[]{
                                getString(R.string.dialog_btn_back),
                        })
                        .show(getSupportFragmentManager(), "DLG_NICKNAME_MAX8_CLOSE");
            } else {
                // An empty field gives a total of 0, so an empty nickname is stored.
                card.setNickname(content);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.info(TAG, this.toString());
        }

        /**
         * Matches one character at a time against the character class; an empty string returns 0.
         */
        private int countAsciiChars(String text) {
            int count = 0;
            for (int i = 0; i < text.length(); i++) {
                String character  = text.substring(i, i+1);
                Matcher matcher = pattern.matcher(character);
                if (matcher.matches()) {
                    count++;
                }
            }
            return count;
        }
    }

    /**
     * Reads txLogItems directly, so rows appear only after notifyDataSetChanged has run.
     */
    private class TxLogAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public TxLogAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return txLogItems.size();
        }

        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            View item = null;
            // Indexes 0, 2 and so on are the first, third and later rows in 1-based counting, so
            // they take the odd layout. A new view is inflated on every call, so the footer
            // background set below never carries over to another row.
            if (index%2 == 0) {
                item = inflater.inflate(R.layout.item_icc_txlog_odd, null);
            } else {
                item = inflater.inflate(R.layout.item_icc_txlog_even, null);
            }
            final AutofitTextView dateView = (AutofitTextView) item.findViewById(R.id.atv_date);
            final TextView merstoreView = (TextView) item.findViewById(R.id.tv_merstore);
            final TextView amtView = (TextView) item.findViewById(R.id.tv_amt);
            // The layout's default colors are kept so that rows without a minus sign get them
            // back.
            final ColorStateList colorStateList = amtView.getTextColors();

            final TxLogItem logItem = txLogItems.get(index);
            dateView.setText(logItem.date);
            merstoreView.setText(logItem.merchant);
            amtView.setText(logItem.amount);

            // Change footer
            if (index == txLogItems.size()-1) {
                // For example, with 5 items the last row is index 4, which is even, so it gets the
                // odd footer.
                LinearLayout root = (LinearLayout) item.findViewById(R.id.ll_root);
                if (index%2 == 0) {
                    root.setBackgroundResource(R.drawable.selector_icc_footer_odd);
                } else {
                    root.setBackgroundResource(R.drawable.selector_icc_footer_even);
                }
            }

            // Highlight negative amounts
            if (logItem.amount.contains("-")) {
                // Any amount that contains a minus sign anywhere in the string is shown in red.
                amtView.setTextColor(Color.parseColor("#ff0018"));
            } else {
                amtView.setTextColor(colorStateList);
            }

            return item;
        }
    }

    /**
     * Non-null while a query is pending; onPostExecute and onCancelled set it back to null, and
     * startCardQuery only starts a query when it is null.
     */
    CardQueryTask cardQueryTask;
    private void startCardQuery() {
        if (cardQueryTask == null) {
            cardQueryTask = new CardQueryTask();
            // Runs on the shared thread pool rather than the default serial executor, so other
            // AsyncTasks do not block this query.
            cardQueryTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{null});
        }
    }

    /**
     *  Async Task for Card Query
     */
    private class CardQueryTask extends android.os.AsyncTask<Void, Void, Integer> {
        final int timeoutMs = 30 * 1000;
        final int errorCode = -1;
        final int statusOk = 0;
        final int statusRetry = 1;
        final int statusFailed = 2;
        final int statusCancelled = 3;
        final int statusUnknown = 4;

        /**
         * Computed in the constructor on the calling UI thread, before execute, and sent as the
         * CardNo form field.
         */
        private String encryptedCardNo = "";
        private String responseBody = "";

        /**
         * Decrypts SessionData.nextIv, stores the result as SessionData.ivKey, and combines
         * SessionData.encryptKey with it to build the card value. A successful reply replaces
         * nextIv, so each query uses the value from the previous one.
         */
        public CardQueryTask() {
            // Prepare params for WS
            String hexContent = SessionData.nextIv;
            String hexIv = "00000000000000000000000000000000";
            Logger.debug(TAG, "iv = " + hexIv);

            String decOut = UrlUtils.decryptString(hexContent, hexIv);
            SessionData.ivKey = decOut;

            String hexContent1 = SessionData.encryptKey;
            String hexIv1 = decOut;

            encryptedCardNo = UrlUtils.combine(hexContent1, hexIv1);
            Logger.debug(TAG, " Enc out = " + encryptedCardNo);
        }

        /**
         * The progress indicator is hidden again at the end of onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show dialog
            ProgressHelper.setVisible(context, true);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Covers a cancel that happens before the task starts running.
            if (isCancelled()) {
                return errorCode;
            }

            final String url = ServerSetting.url("https://card-query.example") + "/Card/QueryCard";
            Logger.debug(TAG, url);

            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");

            // Prepare params for WS
            String sesId = SessionData.sesId;
            // This screen always asks for period "0"; DrawerICC3Activity sends "1" or "2" to
            // DrawerICC4Activity instead.
            String period = "0";
            String message = "SesID=" + sesId + "&CardNo=" + encryptedCardNo + "&Period=" + period;
            RequestBody body = RequestBody.create(mediaType, message);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try {
                // On an IOException, responseBody stays "", so new JSONObject("") throws in
                // onPostExecute and the DLG_ICC1 error dialog appears.
                responseBody = client.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer status) {
            // Reset
            cardQueryTask = null;

            // Clearing cardQueryTask first lets startCardQuery run again even if parsing fails.
            try {
                final JSONObject json = new JSONObject(responseBody);
                final String RC = json.optString("RC");
                final String RCMsg = json.optString("RCMsg");

                // "000000" is the success code and is compared without regard to case; any other
                // RC shows RCMsg followed by the code in parentheses.
                if (RC.equalsIgnoreCase("000000")) {
                    // Update session data
                    SessionData.sesId = json.optString("SesID");
                    // The session ID and IV from each successful reply are needed by the next
                    // request and by the next CardQueryTask constructor.
                    SessionData.nextIv = json.optString("NextIV");

                    // Update balance section
                    balanceView.setText(json.optString("BalanceAmt"));
                    balanceLayout.setVisibility(View.VISIBLE);


                    json.optString("TransDateTxLog").replace("/", "");
                    dateView.setText("此為非即時資料");

                    final JSONArray array = json.optJSONArray("ImIsetTxlogAppList");

                    // A missing array adds no rows, but the balance is still shown.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        final TxLogItem item = new TxLogItem();
                        final JSONObject jsonObject = array.optJSONObject(i);

                        final String merchant = jsonObject.optString("Merchant");
                        final String store = jsonObject.optString("Store");
                        final String cardDate = jsonObject.optString("TransDateTxLog");
                        final String cardAmt = jsonObject.optString("TransAmt");
                        jsonObject.optString("TransType");

                        final String[] datetime = cardDate.split(" ");
                        final String[] dateParts = datetime[0].split("/");
                        // Expects "Y/M/D h:m:s" and turns it into "M/D", a line break, then "h:m",
                        // so the year and seconds are dropped.
                        final String[] time = datetime[1].split(":");

                        item.date = dateParts[1] + "/" + dateParts[2] + "\n" + time[0] + ":" + time[1];
                        item.merchant = merchant + "/" + store;
                        item.amount = cardAmt;

                        // Items are appended to the list rather than replacing it; each activity
                        // instance runs the query once, from onCreate.
                        txLogItems.add(item);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    final String message = String.format("%s(%s)", RCMsg, RC);
                    DialogHelper.newInstance(
                            getString(R.string.dialog_title),
                            message,
                            new String[]{
                                    getString(R.string.dialog_btn_ok),
                            })
                            .show(getSupportFragmentManager(), "DLG_ICC1");
                }

            } catch (JSONException e) {
                // Only the JSONObject constructor throws here, because the opt* getters return
                // defaults, so this path means the reply was empty or not JSON.
                e.printStackTrace();

                DialogHelper.newInstance(
                        getString(R.string.dialog_title),
                        getString(R.string.dialog_empty),
                        new String[]{
                                getString(R.string.dialog_btn_ok),
                        })
                        .show(getSupportFragmentManager(), "DLG_ICC1");
            }

            // Dismiss dialog
            ProgressHelper.setVisible(context, false);
        }

        /**
         * Clears cardQueryTask, as onPostExecute would have done.
         */
        @Override
        protected void onCancelled() {
            cardQueryTask = null;
        }
    }
}
