/*
 * Shows the transaction log of one card taken from DrawerICC1Activity's static card list, and lets
 * the user edit that card's nickname. onCreate reads the "Period" and "index" extras, fills the
 * header from the card, then starts one QueryCardTask on the thread pool. The task derives a new
 * session IV in its constructor and posts the session ID, encrypted card number and period to the
 * server. On the main thread it turns the JSON reply into TxLogItem rows for TxLogAdapter and
 * writes the returned session ID and next IV back into SessionData, so each query depends on the
 * previous reply. A failure code or an unparsable reply opens a dialog tagged "DLG_ICC1", and
 * onDialogResult answers it by returning to the card list.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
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

public class DrawerICC4Activity extends AppCompatActivity implements DialogHelper.DialogListener{
    private final static String TAG = DrawerICC4Activity.class.getSimpleName();

    private Context context;
    private Activity activity;
    /**
     * Non-null only while a query is pending; startCardQuery uses this to avoid starting a second
     * task, and onPostExecute and onCancelled set it back to null.
     */
    QueryCardTask queryTask;

    private EditText nicknameEdit;
    private AutofitTextView bankNameView;
    private AutofitTextView cardView;
    private TextView transDateView;
    private ListView txLogList;
    private TxLogAdapter txLogAdapter;
    private NicknameWatcher nicknameWatcher;

    /**
     * Filled by onPostExecute and read by TxLogAdapter, both on the main thread; entries are only
     * ever appended.
     */
    private List<TxLogItem> txLogs;

    private CardInfo card;
    private int index;
    /**
     * Sent unchanged as the Period form field of the query.
     */
    private String period = "";
    /**
     * Text of the nickname box as it was just before the latest edit, captured in
     * beforeTextChanged and put back when the too-long dialog closes.
     */
    private String nickname = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;

        setContentView(R.layout.activity_drawer_icc4);

        period = getIntent().getStringExtra("Period");
        index = getIntent().getIntExtra("index", 0);
        // index falls back to 0 when the extra is missing, so the static card list must hold at
        // least index + 1 entries when this screen is created.
        card = DrawerICC1Activity.cardList.get(index);
        txLogs = new ArrayList<>();

        initViews();
        startCardQuery();
    }

    @Override
    public void onDialogResult(String tag, boolean confirmed, Bundle arguments) {
        if(tag.equals("DLG_ICC1")) {
            //如果Dialog一按下,直接回到卡片列表頁
            Intent intent = new Intent(context, DrawerICC1Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // The card is updated before setText because setText runs NicknameWatcher again, and its
        // beforeTextChanged overwrites the nickname field; the cursor is then moved to the end of
        // the restored text.
        if(tag.equals("DLG_NICKNAME_MAX8_CLOSE")) {
            card.setNickname(nickname);
            nicknameEdit.setText(nickname);
            nicknameEdit.setSelection(nicknameEdit.getText().length());
            Logger.debug(TAG, "DLG_NICKNAME_MAX8_CLOSE");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(GlobalApplication.inBackground) {
            GlobalApplication.enterForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void onDestroy() {
        // Cancelling makes the task end in onCancelled instead of onPostExecute, which also clears
        // queryTask.
        if(queryTask != null) {
            queryTask.cancel(true);
        }
        super.onDestroy();
        Logger.debug(TAG, "onDestroy");
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.drawer_title);
        textView.setText("icash卡交易紀錄");

        //handle the back button
        findViewById(R.id.drawer_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
            }
        });

        //handle the exit button
        findViewById(R.id.drawer_exit).setOnClickListener(new View.OnClickListener() {
            // Finishes this screen and also closes the three earlier card screens, so the whole
            // card flow ends at once.
            public void onClick(View v) {
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                finish();
                DrawerICC3Activity.close();
                DrawerICC2Activity.close();
                DrawerICC1Activity.finishCurrent();
            }
        });

        nicknameEdit = (EditText) findViewById(R.id.etNickname);
        bankNameView = (AutofitTextView) findViewById(R.id.atvBankName);
        cardView = (AutofitTextView) findViewById(R.id.atv_card);
        transDateView = (TextView) findViewById(R.id.tvTransDateTxLog);
        txLogList = (ListView) findViewById(R.id.lv_list);

        nicknameEdit.setText(card.getNickname());
        bankNameView.setText(card.getBankName(DrawerICC1Activity.bankNames));
        cardView.setText(card.getCardNo());
        // The watcher is attached only after the stored nickname is put in the box, so filling it
        // here runs no length check.
        txLogAdapter = new TxLogAdapter();
        txLogList.setAdapter(txLogAdapter);
        nicknameWatcher = new NicknameWatcher();
        nicknameEdit.addTextChangedListener(nicknameWatcher);
    }

    private void startCardQuery() {
        if(queryTask ==null) {
            queryTask = new QueryCardTask();
            // THREAD_POOL_EXECUTOR lets the task run in parallel instead of waiting behind other
            // tasks on the default serial executor.
            queryTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
    }

    /**
     * Enforces a display-width limit of 8 units on the nickname: characters matching the pattern
     * count 1 unit and all others count 2.
     */
    class NicknameWatcher implements TextWatcher {
        /**
         * Matches exactly one ASCII letter, digit, space or one of the listed punctuation marks.
         */
        Pattern pattern = Pattern.compile("[a-zA-Z0-9 `\\-~!@#$%^&*()_+=\\[\\]{}|\\\\;':\",./<>?]");
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { //在即將有文字改變之前
            nickname = s.toString();
            Logger.debug(TAG, nickname);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { //當文字trigger事件,執行中
            String nickname = s.toString();
            //不符合pattern的字元(如中文)以2個字計算
            int allowedCount = countAllowedChars(nickname);
            // Example: "ab" plus two CJK characters gives allowedCount 2 and otherUnits (4 - 2) *
            // 2 = 4, total 6, which is accepted; five CJK characters give 10 and are rejected.
            int otherUnits = (nickname.length()-allowedCount)*2;
            String message = String.format("C%d + E%d = T%d , %s", otherUnits, allowedCount, nickname.length(), nickname);
            Logger.debug(TAG, message);

            //check the length of nickname
            if((otherUnits+allowedCount)>8) {
                DialogHelper.newInstance(getString(R.string.dialog_title), "名稱長度最長4個中文(8個英文)字", new String[]{getString(R.string.dialog_btn_back)})
                        .show(getSupportFragmentManager(), "DLG_NICKNAME_MAX8_CLOSE");
            } else {
                card.setNickname(nickname);
            }
        }

        @Override
        public void afterTextChanged(Editable s) { //當文字trigger事件結束
            Logger.info(TAG, this.toString());
        }

        /**
         * Tests one UTF-16 unit at a time, so a character stored as a surrogate pair counts as two
         * non-matching units, 4 width units in all.
         */
        private int countAllowedChars(String nickName) {
            int counter = 0;
            for(int i =0; i<nickName.length();i++) {
                String char_i = nickName.substring(i, i+1);
                if(pattern.matcher(char_i).matches()) { counter++; }
            }
            return counter;
        }
    }

    /**
     * Alternates two row layouts by position parity and gives the last row a matching footer
     * background.
     */
    private class TxLogAdapter extends BaseAdapter {
        LayoutInflater inflater = LayoutInflater.from(context);

        @Override
        public int getCount() {
            return txLogs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A fresh view is inflated for every row instead of reusing the passed-in one; even
            // positions such as 0 get the odd layout.
            if (position % 2 == 0) {
                view = inflater.inflate(R.layout.item_icc_txlog_odd, null);
            } else {
                view = inflater.inflate(R.layout.item_icc_txlog_even, null);
            }

            AutofitTextView dateView = (AutofitTextView) view.findViewById(R.id.atv_date);
            TextView merchantView = (TextView) view.findViewById(R.id.tv_merstore);
            TextView amountView = (TextView) view.findViewById(R.id.tv_amt);
            // Read from the freshly inflated view so that non-negative amounts keep the layout's
            // own color.
            ColorStateList defaultColors = amountView.getTextColors();

            TxLogItem txLogItem = txLogs.get(position);
            dateView.setText(txLogItem.date);
            merchantView.setText(txLogItem.merchant);
            amountView.setText(txLogItem.amount);

            // Example: with 5 rows the last position is 4, which is even, so it gets the odd
            // footer drawable.
            if (position == (txLogs.size() - 1)) {
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_root);
                if (position % 2 == 0) {
                    layout.setBackgroundResource(R.drawable.selector_icc_footer_odd);
                } else {
                    layout.setBackgroundResource(R.drawable.selector_icc_footer_even);
                }
            }

            // Any amount string that contains a minus sign anywhere is drawn in the highlight
            // color.
            if(txLogItem.amount.contains("-")) {
                amountView.setTextColor(Color.parseColor("#ff0018"));
            } else {
                amountView.setTextColor(defaultColors);
            }
            return view;
        }
    }



    /**
     * Runs one card query; it must be constructed on the main thread because its constructor
     * updates SessionData before the request is sent.
     */
    private class QueryCardTask extends android.os.AsyncTask<Void, Void, Integer> {
        final int timeoutMs = 30*1000;
        final int failCode = -1;
        final int okCode = 0;
        final int errorCode = 1;
        final int timeoutCode = 2;
        final int cancelCode = 3;
        final int unknownCode = 4;

        /**
         * Filled by the constructor and used as the CardNo form field.
         */
        private String encryptedCardNo = "";
        /**
         * Stays "" when the request fails, which makes the parse in onPostExecute throw and show
         * the empty-response dialog.
         */
        private String responseBody = "";

        public QueryCardTask() {
            String Content = SessionData.nextIv;
            String IV = SessionData.ivKey;
            Logger.debug(TAG, "Content = " + Content);
            //以目前的IV解出新的IV,再以新的IV加密CardNo參數
            String newIV = UrlUtils.decryptString(Content, IV);
            SessionData.ivKey = newIV;

            Content = SessionData.encryptKey;
            IV = newIV;
            // The CardNo value is built from SessionData.encryptKey and the new IV, so it only
            // matches the IV the server issued in its last reply.
            encryptedCardNo = UrlUtils.combine(Content, IV);
            Logger.debug(TAG, " Enc out = " + encryptedCardNo);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress indicator; onPostExecute hides it at the end.
            ProgressHelper.setVisible(context, true);
        }

        protected Integer doInBackground(Void... params) {
            Integer result = failCode;

            // A task cancelled before it starts returns at once without sending anything.
            if(isCancelled()) {
                return result;
            }

            String url = ServerSetting.url("https://query.example");
            url += "/Card/QueryCard";
            Logger.debug(TAG, url);
            OkHttpClient okHttpClient = new OkHttpClient();
            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            // Form-encoded body with three fields, joined in this fixed order.
            String requestBody = "SesID=" + SessionData.sesId
                    + "&CardNo=" + encryptedCardNo
                    + "&Period=" + period;
            RequestBody body = RequestBody.create(mediaType, requestBody);

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try {
                responseBody = okHttpClient.newCall(request).execute().body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }

        return result;
        }

        protected void onPostExecute(Integer result) {
            // Cleared first so that a later startCardQuery call can start a new task.
            queryTask = null;
            JSONObject jsonObject;
            try {
                 jsonObject  = new JSONObject(responseBody);
                String rc = jsonObject.optString("RC");
                String rcMessage = jsonObject.optString("RCMsg");

                // Only an RC of "000000", compared case-insensitively, is handled as success; any
                // other code, including an empty one, shows the RCMsg(RC) dialog.
                if(rc.equalsIgnoreCase("000000")) {
                    // The new session ID and next IV replace the current ones, and the next
                    // QueryCardTask constructor derives its IV from this NextIV.
                    SessionData.sesId = jsonObject.optString("SesID");
                    SessionData.nextIv = jsonObject.optString("NextIV");
                    String txLogTransDate = jsonObject.optString("TransDateTxLog");
                    txLogTransDate = txLogTransDate.replace("/", "");
                    // The view shows a fixed notice, not the date read from the reply.
                    transDateView.setText("此為非即時資料");

                    JSONArray imIsetTxlogAppList = jsonObject.optJSONArray("ImIsetTxlogAppList");
                    // A missing list yields zero rows, but the adapter is still notified.
                    for(int i=0; imIsetTxlogAppList != null && i < imIsetTxlogAppList.length(); i++) {
                        TxLogItem txLogItem = new TxLogItem();
                        JSONObject txLog = imIsetTxlogAppList.optJSONObject(i);
                        String merchant = txLog.optString("Merchant");
                        String store = txLog.optString("Store");
                        String date = txLog.optString("TransDateTxLog");
                        String amount = txLog.optString("TransAmt");
                        final String type = txLog.optString("TransType");

                        // The date is split on a space, then on "/" and ":", so "YYYY/MM/DD
                        // hh:mm:ss" becomes "MM/DD" plus a newline plus "hh:mm"; year and seconds
                        // are dropped.
                        String datetime[] = date.split(" ");
                        String dateParts[] = datetime[0].split("/");
                        String time[] = datetime[1].split(":");

                        txLogItem.date = dateParts[1] + "/" + dateParts[2] + "\n" + time[0] + ":" + time[1];
                        // Merchant and store are joined with a slash into one cell.
                        txLogItem.merchant = merchant +"/"+store;
                        txLogItem.amount = amount;

                        txLogs.add(txLogItem);
                    }
                    txLogAdapter.notifyDataSetChanged();
                } else {
                    // Example: RCMsg "X" with RC "123" shows as "X(123)".
                    String message = String.format("%s(%s)", rcMessage, rc);
                    DialogHelper.newInstance(getString(R.string.dialog_title), message, new String[]{
                            getString(R.string.dialog_btn_ok)}).show(getSupportFragmentManager(), "DLG_ICC1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                DialogHelper.newInstance(getString(R.string.dialog_title), getString(R.string.dialog_empty),
                        new String[]{getString(R.string.dialog_btn_ok)}).show(getSupportFragmentManager(), "DLG_ICC1");
            }

            // Reached after success, after a failure code and after a parse error alike.
            ProgressHelper.setVisible(context, false);
        }

        @Override
        protected void onCancelled() {
            queryTask = null;
        }
    }
}
