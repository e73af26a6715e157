/*
 * Lists the user's stored-value cards, lets each card's nickname be edited in place, and runs a
 * server authentication before opening DrawerICC2Activity for a tapped card. onCreate wires the
 * views, starts the card-list API call on a plain thread, and starts BankMappingTask, which fills
 * the static bankNames map from a file cached for one day or from a GET request. The static
 * cardList is shared by CardAdapter, NicknameWatcher and the query-icon listener, so row positions
 * are indexes into whichever list was last assigned. Tapping a query icon builds an auth code.
 * AuthTask posts it and stores the returned session values in SessionData. On RC "000000" it
 * launches the next screen with the selected index.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.ApiError;
import tw.net.zalratec.m.openpoint.model.ApiRequestVO;
import tw.net.zalratec.m.openpoint.model.CardInfo;
import tw.net.zalratec.m.openpoint.model.CardListData;
import tw.net.zalratec.m.openpoint.api.ApiClient;
import app.common.ServerSetting;
import app.preferences.AppSession;
import app.misc.UrlUtils;
import tw.net.zalratec.mobile.openpoint.util.DialogHelper;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.Logger;
import tw.net.zalratec.mobile.openpoint.util.ProgressHelper;
import tw.net.zalratec.mobile.openpoint.util.AppUtils;
import tw.net.zalratec.m.openpoint.view.AutofitTextView;

/**
 * Implements DialogListener so that onDialogResult receives the results of the dialogs this class
 * shows under the tags DLG_BACK, DLG_CLOSE and DLG_NICKNAME_MAX8_CLOSE.
 */
public class DrawerICC1Activity extends AppCompatActivity implements DialogHelper.DialogListener {

    private static final String TAG = DrawerICC1Activity.class.getSimpleName();


    /**
     * Static handle to the live instance so finishCurrent can close it from outside. onDestroy
     * clears it only while it still points at the instance being destroyed, so an older instance
     * cannot unset a newer one.
     */
    private static Activity currentActivity;
    private Context context;


    private ApiClient apiClient;
    private AppSession userSession;
    private BankMappingTask bankTask;  //讀取銀行清單的背景
    private AuthTask authTask;


    /**
     * Static and never cleared here, so entries survive across instances and each successful load
     * overwrites values by their CaDpt key; it is written only on the UI thread in applyBankData.
     */
    public static HashMap<String, String> bankNames = new HashMap<>();  //因為需要問網路, 這個是儲存銀行代號與名稱的對照

    /**
     * Fixed lookup handed to CardInfo.getBankName in getView. Several codes share one value, for
     * example 58 and 59, and 68 and 69.
     */
    private HashMap<String, String> bankCodes = new HashMap<String, String>();  //icash few issuer code

    private void initBankCodes() {
        bankCodes.put("53", "玉山卡");
        bankCodes.put("57", "一銀卡");
        bankCodes.put("58", "中信卡");
        bankCodes.put("59", "中信卡");
        bankCodes.put("60", "合庫卡");
        bankCodes.put("66", "元大卡");
        bankCodes.put("67", "台新卡");
        bankCodes.put("68", "華南卡");
        bankCodes.put("69", "華南卡");
        bankCodes.put("95", "國泰卡");
        bankCodes.put("98", "富邦卡");
        bankCodes.put("99", "大眾卡");
    }

    private CardListData cardResponse;
    /**
     * Replaced as a whole when the card-list call succeeds. Adapter positions, view tags and
     * selectedIndex are only meaningful against the list currently assigned.
     */
    public static List<CardInfo> cardList;
    /**
     * Last card whose nickname field changed, set by NicknameWatcher. The over-length dialog
     * handler uses it to put the previous text back.
     */
    private CardInfo selectedCard;
    private CardAdapter cardAdapter;
    private ListView listView;
    private TextView remainingText;
    private TextView bindCardText;
    private TextView telText;
    /**
     * Index of the most recently tapped card; it is sent as the "index" extra when the auth
     * succeeds.
     */
    private int selectedIndex;
    /**
     * Text of a nickname field just before its latest edit, captured in beforeTextChanged and
     * restored when the over-length dialog closes.
     */
    private String nickname = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        context = this;
        currentActivity = this;

        setContentView(R.layout.activity_drawer_icc1);

        initBankCodes();

        userSession = AppSession.getInstance();
        apiClient = ApiClient.getInstance();

        // Starts empty so the adapter's getCount returns 0 until the API response replaces the
        // list.
        cardList = new ArrayList<>();


        ((TextView)findViewById(R.id.drawer_title)).setText("icash餘額查詢");


        findViewById(R.id.drawer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerICC1Activity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                DrawerICC1Activity.this.finish();
            }
        });
        findViewById(R.id.drawer_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerICC1Activity.this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                DrawerICC1Activity.this.finish();
            }
        });


        // initViews must run before loadCardData, because the card-list callback uses
        // remainingText and cardAdapter.
        initViews();

        loadCardData();

        loadBankMapping();  //取出銀行代號與名稱的對照

    }

    @Override
    public void onDialogResult(String tag, boolean result, Bundle arguments) {
        // DLG_BACK is only shown when the card list fails to load, so confirming it leaves the
        // screen.
        if(tag.equals("DLG_BACK") && result) {
            finish();
        }

        if(tag.equals("DLG_CLOSE")) {}

        // setNickname runs before setText because setText re-enters NicknameWatcher, whose
        // beforeTextChanged overwrites nickname with the rejected text. Moving the selection puts
        // the cursor at the end of the restored text.
        if(tag.equals("DLG_NICKNAME_MAX8_CLOSE")) {
            selectedCard.setNickname(nickname);
            selectedCard.nicknameEdit.setText(nickname);
            selectedCard.nicknameEdit.setSelection(selectedCard.nicknameEdit.getText().length());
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

        // Redraws rows when the screen returns, since nicknames live in cardList entries rather
        // than only in the views.
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy");
        super.onDestroy();
        // Compares identities so that destroying an older instance leaves a newer registered
        // instance in place.
        if (currentActivity == this) {
            currentActivity = null;
        }
    }


    public static void finishCurrent() {
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }


    private void initViews() {

        listView = (ListView) findViewById(R.id.lvList);
        cardAdapter = new CardAdapter(context);
        // Rows do nothing when tapped; work starts from each row's query icon through
        // cardClickListener.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        listView.setAdapter(cardAdapter);


        remainingText = (TextView) findViewById(R.id.tv_remaining);
        // Stays hidden until a non-empty card list arrives.
        remainingText.setVisibility(View.INVISIBLE);


        bindCardText = (TextView) findViewById(R.id.tv_bindcard);
        bindCardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApiClient.openWebPage(context, "https://members.example/MemberApp/AppAddCard.html", "新增卡片",
                        true, true);
                DrawerICC1Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        telText = (TextView) findViewById(R.id.tv_tel);
        telText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:02-0000-0000"));
                // Dials only when some activity resolves ACTION_DIAL, because startActivity would
                // otherwise throw ActivityNotFoundException.
                if (!getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                    DrawerICC1Activity.this.startActivity(intent);
                    DrawerICC1Activity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });



    }  //end of initViews()


    /**
     * 取得卡片清單
     */
    private void loadCardData() {
        // ProgressHelper.dismiss in the UI callback hides this indicator. applyBankData also calls
        // setVisible(context, false), so whichever task finishes first hides it.
        ProgressHelper.setVisible(context, true);

        new Thread(new Runnable() {
            public void run() {
                ApiRequestVO request = new ApiRequestVO();
                request.setUserId(userSession.getUserId());
                request.setToken(userSession.getToken());

                // Blocking call made on this worker thread; only the finished result crosses to
                // the UI thread.
                final ApiError response = apiClient.callApi(27, request);

                // The catch covers only the posting call. The Runnable runs later on the UI
                // thread, outside this try block.
                try {
                    //-- 在UI畫出 --
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ProgressHelper.dismiss();  //關閉進度對話窗

                            // Result code "00" marks success. The returned card list then replaces
                            // the static list before the adapter is notified.
                            if(response.getResultCode().equals("00")) {
                                cardResponse = (CardListData)response.getData();
                                cardList = cardResponse.getCards();

                                if(cardList.size() == 0) {
                                    remainingText.setVisibility(View.INVISIBLE);
                                }
                                else {
                                    // Html.fromHtml renders the count in red inside the sentence;
                                    // for example, a remaining count of 3 shows the 3 colored.
                                    String remainMessage = "您還有 <font color='#ff0018'>" + cardResponse.getRemainingCount() + "</font> 張卡片可以新增";
                                    remainingText.setText(Html.fromHtml(remainMessage));
                                    remainingText.setVisibility(View.VISIBLE);
                                }

                                cardAdapter.notifyDataSetChanged();

                                // Shown after every successful load under DLG_CLOSE, which
                                // onDialogResult ignores, so it only informs.
                                DialogHelper.newInstance(getString(R.string.dialog_title),"餘額與交易記錄可能與您卡片記錄有時間差", new String[]{getString(R.string.dialog_btn_ok)})
                                        .show(getSupportFragmentManager(), "DLG_CLOSE");

                            }
                            else {
                                // Uses the server's message when it is non-empty and a default
                                // text otherwise. Both dialogs use DLG_BACK, so confirming either
                                // one closes the screen.
                                if(response.getResultMessage() != null && response.getResultMessage().length() > 0) {
                                    //設定對話窗內容
                                    DialogHelper.newInstance(getString(R.string.dialog_title), response.getResultMessage(), new String[]{getString(R.string.dialog_btn_ok)})
                                            .show(getSupportFragmentManager(), "DLG_BACK");
                                }
                                else {
                                    //設定對話窗內容
                                    DialogHelper.newInstance(getString(R.string.dialog_title), getString(R.string.dialog_empty), new String[]{getString(R.string.dialog_btn_cancel)})
                                            .show(getSupportFragmentManager(), "DLG_BACK");
                                }
                            }
                        } //end of run()
                    });  //end of runOnUiThread(...)

                } catch (NullPointerException e) {
                    Logger.error(TAG, e.toString());
                }
            } //end of run
        }).start();

    } //end of loadCardData()



    /**
     * 讀取銀行代號的清單, 當天已取過則讀本機檔案, 否則從主機取回.
     */
    private void loadBankMapping() {
        // bankTask is reset only in onCancelled. After a normal run it stays set, so a second call
        // on the same instance starts nothing.
        if(bankTask == null) {
            bankTask = new BankMappingTask();
            bankTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
    }

    /**
     * Loads the bank-code-to-name list off the UI thread (doInBackground → loadBankData) and
     * merges it into bankNames on the UI thread (onPostExecute → applyBankData).
     */
    private class BankMappingTask extends AsyncTask<Void, Void, Integer> {

        /**
         * The same string serves as the cache file name and as the preferences key that holds the
         * cache expiry in milliseconds.
         */
        final String fileName = "GetMappingDataBank.txt";

        final int failCode = -1;
        final int successCode = 1;

        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these two in order.
         */
        private String responseBody = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return loadBankData(params);
        }

        @Override
        protected void onPostExecute(Integer resultCode) {
            applyBankData(resultCode);
        }

        @Override
        protected void onCancelled() {
            bankTask = null;
        }

        protected Integer loadBankData(Void ... params) {
            if(isCancelled()) {
                return failCode;
            }

            int resultCode = successCode;


            // A missing key yields 0, which is always earlier than now, so the first run always
            // fetches from the server.
            long arrivalTime = GlobalApplication.preferences.getLong(fileName, 0);
            long todayTime = System.currentTimeMillis();

            //檢查是否逾期.
            if(todayTime < arrivalTime) {  //檔案存在且未逾期.
                String contents = AppUtils.readFile(GlobalApplication.getAppContext(), fileName);
                // An unreadable cache fails the run without falling back to the network, and
                // bankNames keeps its earlier entries.
                if(contents != null) {
                    responseBody = contents;  //直接拿來用.
                }
                else {
                    //讀不到檔案
                    resultCode = failCode;
                }


            } //end of 取出未逾期資料
            else {  //檔案不存在, 或者, 已經有逾期

                //上網取新的, 再存入檔案 (覆蓋)

                String url = ServerSetting.url("https://cardquery.example") + "/Card/GetMappingDataBank";
                Logger.debug(TAG, url);

                OkHttpClient client = new OkHttpClient();
                Request getRequest = new Request.Builder().url(url).get().build();
                try {
                    Response response = client.newCall(getRequest).execute();
                    // The body is read in full and saved to the cache here, before any JSON
                    // parsing happens in applyBankData.
                    responseBody = response.body().string();

                    saveBankData(responseBody);


                } catch (IOException e) {
                    e.printStackTrace();
                    resultCode = failCode;
                }
            }


            return resultCode;
        } //end of loadBankData(...)

        /**
         * Overwrites the cache file, then sets its expiry to the last millisecond of the current
         * local day.
         */
        private void saveBankData(String responseBody) {
            AppUtils.writeFile(responseBody, GlobalApplication.getAppContext(), fileName);

            //有效期限到今天結束
            Calendar tomorrow = Calendar.getInstance();
            // Example: a save at 10:00 sets the expiry to 23:59:59.999 that day. Launches before
            // midnight read the file, and the first launch after midnight fetches again.
            tomorrow.set(Calendar.HOUR_OF_DAY, 23);
            tomorrow.set(Calendar.MINUTE, 59);
            tomorrow.set(Calendar.SECOND, 59);
            tomorrow.set(Calendar.MILLISECOND, 999);
            long arrivalTime = tomorrow.getTimeInMillis();

            Logger.debug(TAG, arrivalTime);

            GlobalApplication.preferencesEditor.putLong(fileName, arrivalTime);
            // commit writes synchronously, which is acceptable here because this runs on the
            // task's background thread.
            GlobalApplication.preferencesEditor.commit();
        } //end of saveBankData()


        /**
         * Runs on the UI thread and hides the progress indicator even when the load failed.
         */
        protected void applyBankData(Integer resultCode) {
            ProgressHelper.setVisible(context, false);

            if(resultCode != successCode) { // 非成功
                return;
            }

            //處理 responseBody

            try {
                // Each element maps its CaDpt value to its BankName. If parsing throws, the
                // entries added before the bad element stay in bankNames.
                JSONArray mappingArray = new JSONArray(responseBody);
                for(int i = 0; i < mappingArray.length(); i++) {
                    JSONObject objMapping = mappingArray.getJSONObject(i);
                    String key = objMapping.optString("CaDpt");
                    String value = objMapping.optString("BankName");
                    bankNames.put(key, value);
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }


        } //end of applyBankData(...)

    } //end of BankMappingTask





    //ListView 項目上的查詢圖示的點擊事件
    View.OnClickListener cardClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // The tag holds the row position set in getView, so it indexes the current cardList.
            int index = (int)view.getTag();

            ProgressHelper.setVisible(context, true);


            CardInfo selCard = cardList.get(index);
            selectedIndex = index;
            Logger.debug(TAG, selectedIndex);
            Logger.debug(TAG, selCard.getCardId());

            Logger.debug(TAG, cardResponse.getRemainingCount());
            // Stores the chosen card's key in SessionData's static field before authentication
            // starts.
            SessionData.encryptKey = selCard.getEncryptKey();


            Random random = new SecureRandom();
            // nextInt(90000) + 10000 gives 10000 to 99999, so the number always has five digits
            // and timeStamp is always 16 characters: 5 + 5 + 6.
            String timeStamp = "icash" + (random.nextInt(90000) + 10000) + "666666";

            String iv = "00000000000000000000000000000000";
            // The output of UrlUtils.combine is used unchanged as the auth code that AuthTask
            // posts.
            String encrypted = UrlUtils.combine(timeStamp, iv);

            String authCode = encrypted;


            //do auth

            startAuth(authCode);

        } //end of onClick(...)
    };  //end of clickListener




    /**
     * 向主機取得認證 (POST, 參數 UserId, AuthCode 帶在 body), 成功後開啟 DrawerICC2Activity, 失敗則顯示訊息.
     */
    private void startAuth(String authCode) {
        // Allows one authentication at a time. A tap while one is pending is dropped, because
        // authTask is cleared only in onAuthResult or onCancelled.
        if(authTask == null) {
            authTask = new AuthTask(authCode);
            authTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void) null);
        }
    }


    private class AuthTask extends AsyncTask<Void, Void, Integer> {

        /**
         * The value -1 is returned on every failure path: cancellation, an I/O or JSON error, or a
         * non-success RC.
         */
        final int resultCode = -1;
        final int successCode = 1;

        private String response = "";
        private String authCode = "";
        private String message = "";

        public AuthTask(String authCode) {
            this.authCode = authCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            return requestAuth(params);
        }

        @Override
        protected void onPostExecute(Integer resultCode) {
            onAuthResult(resultCode);
        }

        @Override
        protected void onCancelled() {
            authTask = null;
        }

        protected Integer requestAuth(Void ... params) {
            if(isCancelled()) {
                return resultCode;
            }

            String url = ServerSetting.url("https://cardquery.example") + "/Login/AppAuth";
            Logger.debug(TAG, url);

            OkHttpClient client = new OkHttpClient();

            MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded");
            // Form body with a fixed UserId field. authCode is appended as-is, without URL
            // encoding.
            RequestBody body = RequestBody.create(mediaType, "UserId=PointAOL&AuthCode=" + authCode);

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try {
                Response response2 = client.newCall(request).execute();

                response = response2.body().string();

                JSONObject jsonResponse = new JSONObject(response);

                String RC = jsonResponse.optString("RC");

                String RCMsg = jsonResponse.optString("RCMsg");

                String SesID = jsonResponse.optString("SesID");
                // SesID and NextIV are stored before RC is checked, so SessionData is overwritten
                // even when the server rejects the request, with empty strings when the keys are
                // absent.
                SessionData.sesId = SesID;

                String NextIV = jsonResponse.optString("NextIV");
                SessionData.nextIv = NextIV;

                // The comparison ignores case. On any other RC, message becomes "RCMsg(RC)"; for
                // example, RCMsg "X" and RC "123" give "X(123)".
                if (RC.equalsIgnoreCase("000000")) {
                    return successCode;
                }
                message = String.format("%s(%s)", RCMsg, RC);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return resultCode;
        }

        protected void onAuthResult(Integer resultCode) {
            // Runs on the UI thread. Clearing authTask first lets the next tap start a new
            // authentication whatever the outcome.
            ProgressHelper.setVisible(context, false);
            authTask = null;

            if (resultCode != successCode) {
                DialogHelper.newInstance(getString(R.string.dialog_title), message.isEmpty() ? getString(R.string.dialog_empty) : message,
                        new String[]{getString(R.string.dialog_btn_ok)}).show(getSupportFragmentManager(), "DLG_CLOSE");
                return;
            }

            //start activity

            Intent intent = new Intent(context, DrawerICC2Activity.class);
            // Only the list index is passed, and it refers to the static cardList as it stood when
            // the icon was tapped.
            intent.putExtra("index", selectedIndex);
            startActivity(intent);
        }



    } //end of AuthTask





    //內部類別就可以直接使用
    private class CardAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        /**
         * Reads the static cardList directly, so after the list is replaced only
         * notifyDataSetChanged is needed to refresh the rows.
         */
        public CardAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        //這裡有幾個實作函式是必要的, 讓ListView知道裡面有多少東西要initialize and work.
        @Override
        public int getCount() {
            return cardList.size();  //getCount 是讓 Adapter 知道, view 要幾個<項目>
        }

        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the ID, so IDs follow list order rather than staying fixed
            // to a card.
            return position;
        }


        @Override
        public View getView(final int position, View view, final ViewGroup parent) { //parent 是顯示的外框
            final CardInfo cardInfo = cardList.get(position);

            CardViewHolder holder;
            // New rows inflate and get a holder whose watcher is attached once. Recycled rows
            // reuse that holder and only retarget it.
            if (view == null) {
                view = inflater.inflate(R.layout.item_icc_card, null);
                holder = new CardViewHolder(view);
                view.setTag(holder);
            }
            else {
                holder = (CardViewHolder) view.getTag();

                //沒有選取項目時, 讓 ListView 取得焦點
                if(((ListView) parent).getSelectedItemPosition() == -1) {
                    // Focus is requested only for recycled rows and only while no item is
                    // selected.
                    parent.requestFocus();
                }
            }

            //set data
            holder.bankNameText.setText(cardInfo.getBankName(bankCodes));
            holder.cardNumberText.setText(cardInfo.getCardNo());

            //nickname
            final NicknameWatcher watcher = holder.watcher;
            watcher.setWatchEnabled(false);

            // Points the card at this row's EditText so the over-length dialog can restore text in
            // the visible field.
            cardInfo.nicknameEdit = holder.nicknameEdit;
            // Must run before setText, because setText triggers the watcher, which writes into
            // cardList at this position.
            watcher.setPosition(position);
            holder.nicknameEdit.setTag(position);
            holder.nicknameEdit.setText(cardInfo.getNickname());
            watcher.setWatchEnabled(true);

            //hold index of list
            holder.queryIcon.setTag(position);

            //查詢圖示, 點擊後進行認證並進入查詢
            holder.queryIcon.setOnClickListener(cardClickListener);

            return view;
        }

    }  //end of CardAdapter



    /**
     * Binds one NicknameWatcher to each row's EditText when the row is created. getView later
     * retargets the watcher through setPosition.
     */
    class CardViewHolder {
        public AutofitTextView bankNameText;
        public AutofitTextView cardNumberText;
        public EditText nicknameEdit;
        public ImageView queryIcon;

        public NicknameWatcher watcher;
        public CardViewHolder(View itemView) {
            this.nicknameEdit = (EditText)itemView.findViewById(R.id.etNickname);
            this.bankNameText = (AutofitTextView)itemView.findViewById(R.id.atvBankName);
            this.cardNumberText = (AutofitTextView)itemView.findViewById(R.id.atv_card);
            this.queryIcon = (ImageView)itemView.findViewById(R.id.iv_query);

            watcher = new NicknameWatcher();
            nicknameEdit.addTextChangedListener(watcher);

        }
    }


    /**
     * Enforces a nickname width of 8, where characters matching the pattern count 1 and all others
     * count 2. Over-width edits leave the card unchanged and raise a dialog.
     */
    class NicknameWatcher implements TextWatcher {

        private int position;
        private boolean enabled;

        /**
         * Matches one half-width character: ASCII letters, digits, space or one of the listed
         * symbols.
         */
        Pattern pattern = Pattern.compile("[a-zA-Z0-9 `\\-~!@#$%^&*()_+=\\[\\]{}|\\\\;':\",./<>?]");

        //計算半形(英文或可輸入的符號)字元數
        private int countAllow(String text) {
            // Checks the string one character at a time and returns how many match the pattern.
            int count = 0;
            for(int i=0; i<text.length(); i++) {
                String charCheck = text.substring(i, i+1);
                if(pattern.matcher(charCheck).matches()) {  //英文或可輸入的符號
                    count++;
                }
            }
            return count;
        }

        void setPosition(int position) {
            this.position = position;
        }

        void setWatchEnabled(boolean isEnable) {
            this.enabled = isEnable;
        }

        public NicknameWatcher() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = s.toString();
            int allowCount = countAllow(name);
            // Example: "ab" followed by two CJK characters gives 2 + 4 = 6, which is kept. Four
            // CJK characters give 8, which passes, and five give 10, which raises the dialog.
            int zhCount = (name.length() - allowCount) * 2;
            String debugStr = String.format("C%d + E%d = T%d , %s", zhCount, allowCount, name.length(), name);

            Logger.debug(TAG, debugStr);

            CardInfo card = cardList.get(position);
            selectedCard = card;  //這個要來取回原本的輸入框, 才能動態的編輯

            Logger.error(TAG, position);

            // Over-width text is not stored on the card and stays in the field until the dialog
            // closes, when onDialogResult puts the previous text back.
            if(allowCount + zhCount > 8) {
                DialogHelper.newInstance(getString(R.string.dialog_title), "名稱長度最長4個中文(8個英文)字", new String[]{getString(R.string.dialog_btn_back)}).show(getSupportFragmentManager(), "DLG_NICKNAME_MAX8_CLOSE");


            }
            else {
                card.setNickname(name);
            }


            Logger.debug(TAG, position +":"+ name);
        }

        //S 是進來時裡面有的字串, start 是起始, count 是被取代的字數
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            /** 取回原本的值. **/
            nickname = charSequence.toString();
            // nickname belongs to the activity, so every watcher shares it and it holds the prior
            // text of whichever field changed last.
            Logger.debug(TAG, position + ":" + nickname);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Nothing happens after a change except logging; all checks run in onTextChanged.
            Logger.error(TAG, toString());
        }


    }  //end of NicknameWatcher






} //end of class
