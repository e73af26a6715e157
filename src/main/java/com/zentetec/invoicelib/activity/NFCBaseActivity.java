/*
 * Links a card to the invoice account by reading its tag id over NFC foreground dispatch, showing
 * it, and posting it with an editable name and a captcha to InvoiceApi. onCreate reads the card
 * type and name extras, binds the views, wires the buttons and prepares the dispatch objects;
 * onResume and onPause turn dispatch on and off, and each tag arrives through onNewIntent.
 * Success, cancel and back all finish with RESULT_OK, which makes the invoice page reload its NFC
 * path; the close text finishes without a result. The card code text doubles as the state: it
 * holds a prompt until a tag id replaces it.
 */
package com.zentetec.invoicelib.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import common.AppConfig;
import common.LayoutIds;
import common.ViewIds;

import invoice.scan.InvoiceApi;

import util.AppUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCBaseActivity extends FragmentActivity {

    private String tag = NFCBaseActivity.class.getSimpleName();

    private RelativeLayout cancelView;
    private TextView headerText;
    private EditText cardNameEdit;
    private EditText captchaEdit;
    private TextView cardCodeText;
    private Button bindButton;
    private ImageView captchaImage;
    private TextView closeText;

    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilters;
    private String tagId = "", carrierCardType = "", carrierCardName = "", cardLabel = "";
    private String[][] techLists;
    private NfcAdapter nfcAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.nfcPage);
        // getExtras() must be non-null; InvoicePageActivity always puts both keys before starting
        // this screen.
        carrierCardName = getIntent().getExtras().getString("carrierCardName");
        carrierCardType = getIntent().getExtras().getString("carrierCardType");
        init();
        setupListeners();
        // The screen closes if setting up the dispatch objects throws MalformedMimeTypeException.
        try {
            setupNfcForeground();
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see the latest tag rather than the
        // launch intent.
        setIntent(intent);
        handleNfcIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dispatch is active only between onResume and onPause, so tags are caught only while this
        // screen is in front.
        nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        nfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilters, techLists);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private void handleNfcIntent(Intent intent) {
        String action = intent.getAction();

        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);

            // Tags that carry NDEF messages take this branch and leave the id unchanged; only tags
            // without messages reach readTagId.
            if (rawMsgs != null) {
                NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            } else {
                // Unknown tag type
                intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
                readTagId(intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
            }
        }
    }

    private void setupNfcForeground() throws IntentFilter.MalformedMimeTypeException {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // SINGLE_TOP delivers each dispatched tag to the running instance through onNewIntent
        // instead of starting a new copy.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, NFCBaseActivity.this.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        ndef.addDataType("*/*");
        // Only the TAG_DISCOVERED filter is passed to enableForegroundDispatch, along with a tech
        // list naming MifareClassic.
        intentFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)
        };

        techLists = new String[][]{new String[]{MifareClassic.class.getName()}};
    }

    private String readTagId(Parcelable p) {
        StringBuilder stringBuilder = new StringBuilder();
        byte[] id = ((Tag) p).getId();
        stringBuilder.append("Tag ID (dec): ").append(tagIdToLong(id)).append("\n");
        // Replacing the prompt text with the decimal id is what lets the bind button pass its
        // first check.
        tagId = String.valueOf(tagIdToLong(id));
        cardCodeText.setText(tagId);
        if (AppConfig.debug) {
            Log.e(tag, tagId);
        }
        return stringBuilder.toString();
    }

    // Reads the tag id as an unsigned little-endian number
    private long tagIdToLong(byte[] tag) {
        // Worked example: bytes 01 02 03 04 give 1 + 2×256 + 3×65536 + 4×16777216 = 67305985;
        // masking with 0xffL turns a byte such as 0xFF into 255 instead of -1.
        long tagId = 0L;
        long multi = 1L;
        for (int i = 0; i < tag.length; i++) {
            tagId += (tag[i] & 0xffL) * multi;
            multi *= 256L;
        }
        return tagId;
    }

    private void init() {
        cancelView = (RelativeLayout) findViewById(ViewIds.cancelView);
        headerText = (TextView) findViewById(ViewIds.headerText);
        cardNameEdit = (EditText) findViewById(ViewIds.cardNameEdit);
        captchaEdit = (EditText) findViewById(ViewIds.captchaEdit);
        cardCodeText = (TextView) findViewById(ViewIds.cardCodeText);
        bindButton = (Button) findViewById(ViewIds.bindButton);
        captchaImage = (ImageView) findViewById(ViewIds.captchaImage);
        closeText = (TextView) findViewById(ViewIds.closeText);

        // The name field is prefilled with the card name and a dash so the user only types a
        // suffix.
        headerText.setText(carrierCardName + "載具歸戶");
        cardNameEdit.setText(carrierCardName + "-");
        cardCodeText.setText("請靠近卡片感應");

        // Uses the shared openRequest; tapping the image later loads a fresh one the same way.
        InvoiceApi.loadImage(this, AppConfig.openRequest, captchaImage);
    }

    private void setupListeners() {
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is checked before the captcha, and the code is sent exactly as displayed,
                // so it is the decimal tag id.
                if (cardCodeText.getText().toString().contains("請靠近卡片感應")) {
                    Toast.makeText(getApplicationContext(), "未取得卡片內碼", Toast.LENGTH_SHORT).show();
                } else if (captchaEdit.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "請輸入圖形驗證碼", Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String, String> value = new HashMap<>();
                    value.put("carrierCardName", cardNameEdit.getText().toString());
                    value.put("carrierCardType", carrierCardType);
                    value.put("carrierCardCode", cardCodeText.getText().toString());
                    value.put("captcha", captchaEdit.getText().toString());

                    // Dialog work is posted with runOnUiThread. On success, closing the dialog, or
                    // a reply without "msg", finishes with RESULT_OK; on failure, the screen stays
                    // open so the user can retry.
                    InvoiceApi.postAggregateData(AppConfig.openRequest, value, new InvoiceApi.ResultCallback() {
                        @Override
                        public void onResponse(boolean result, final JSONObject response) {
                            if (result) {
                                if (response != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(NFCBaseActivity.this);
                                                builder.setTitle("系統訊息");
                                                builder.setMessage(response.getString("msg"));
                                                builder.setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finishWithResult();
                                                    }
                                                });
                                                builder.show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                AppUtils.showToast(NFCBaseActivity.this, "綁定成功！");
                                                finishWithResult();
                                            }
                                        }
                                    });
                                } else {
                                    AppUtils.showToast(NFCBaseActivity.this, "綁定成功！");
                                    finishWithResult();
                                }
                            } else {
                                if (response != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(NFCBaseActivity.this);
                                                builder.setTitle("系統訊息");
                                                builder.setMessage(response.getString("msg"));
                                                // Empty on purpose: the button only dismisses the
                                                // dialog and leaves the form in place for another
                                                // attempt.
                                                builder.setNeutralButton("我知道了", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                });
                                                builder.show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                AppUtils.showToast(NFCBaseActivity.this, "連線失敗，請稍後再試");
                                            }
                                        }
                                    });
                                } else {
                                    AppUtils.showToast(NFCBaseActivity.this, "連線失敗，請稍後再試");
                                }
                            }
                        }
                    });
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the invoice page gets RESULT_CANCELED and does
                // not reload its NFC page.
                finish();
            }
        });

        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InvoiceApi.loadImage(getApplicationContext(), AppConfig.openRequest, captchaImage);
            }
        });
    }

    /**
     * RESULT_OK under request 1001 makes InvoicePageActivity load baseUrl + nfcPath + openRequest.
     */
    private void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }
}
