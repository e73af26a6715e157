/*
 * Runs a camera screen that reads invoice codes and uploads them. onCreate stores the incoming
 * openRequest as the shared AppConfig.gid, builds the views and a ScanController, wires the
 * listeners, and starts the camera once permission is held. Each decoded string goes through
 * handleScanResult, which filters it, drops repeats, uploads it with InvoiceApi and shows the
 * server's answer in a dialog. The volatile processing flag blocks further uploads until one
 * second after that answer. Leaving by the back key or the back layout returns a URL built from
 * AppConfig.gid to the caller.
 */
package com.zentetec.invoicelib.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import common.AppConfig;
import common.ColorIds;
import common.LayoutIds;
import common.StringIds;
import common.ViewIds;

import util.AppUtils;

import invoice.scan.InvoiceApi;
import invoice.scan.ScanController;

import com.zentetec.invoicelib.view.ScanView;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends FragmentActivity {

    private ConstraintLayout rootLayout;
    private LinearLayout backLayout;
    private TextView manualInputButton;

    private Activity activity;
    private ScanView scanView;
    private ScanController scanner;
    private boolean visionEnabled = true;
    /**
     * Holds the normalized code and the time in milliseconds of the last accepted upload; a code
     * is rejected when it equals lastCode less than 2000 ms after lastScanTime.
     */
    private String lastCode;
    private long lastScanTime;
    private String openRequest;

    /**
     * Volatile because it is set inside the synchronized handleScanResult but cleared from a Timer
     * thread one second after each response is shown.
     */
    volatile boolean processing = false;
    Handler handler;

    /**
     * Returns RESULT_OK with a "url" extra of baseUrl + returnPath + gid + "&os=Android&ver=" +
     * the app version resource, then closes the screen; both back paths end here.
     */
    private void finishWithResult() {
        Intent resultIntent = new Intent();
        String versionName = getResources().getString(StringIds.versionName);
        String resultUrl = AppConfig.baseUrl + AppConfig.returnPath + AppConfig.gid + "&os=Android&ver=" + versionName;
        resultIntent.putExtra("url", resultUrl);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityScan);
        openRequest = getIntent().getStringExtra("openRequest");
        // AppConfig.gid is static shared state: finishWithResult, openInputWeb and the upload all
        // read it, so it is set before any of them can run.
        AppConfig.gid = openRequest;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // init must run first because initScanner and bindListeners use the views and the activity
        // field it sets, and bindListeners needs the scanner that initScanner creates.
        init();
        initScanner();
        bindListeners();
        int permissionCamera = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
            // Request code 800 must match the case in onRequestPermissionsResult, which starts
            // scanning only on a grant; a denial leaves the camera unstarted.
            ActivityCompat.requestPermissions(activity, new String[]{ Manifest.permission.CAMERA }, 800);
        } else {
            startScanning();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        manualInputButton.setOnClickListener(this::openInputWeb);
        manualInputButton.setOnTouchListener(this::onManualInputTouch);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
        // The same handling is registered through setScanListener and through startDecoding; in
        // each, a false result (a rejected or skipped code) calls onResume on the UI thread, so
        // scanning restarts via scanner.startScanning.
        scanner.setScanListener(new ScanController.ScanListener() {
            @Override
            public void onCodeScanned(String s) {
                boolean scanning = handleScanResult(s);
                if (!scanning) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onResume();
                        }
                    });
                }
            }
        });
        scanner.startDecoding(new ScanController.ScanListener() {
            @Override
            public void onCodeScanned(String s) {
                boolean scanning = handleScanResult(s);
                if (!scanning) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onResume();
                        }
                    });
                }
            }
        });
    }

    private void initScanner() {
        scanView = findViewById(ViewIds.scanView);
        // Any stored value other than "Zxing" keeps the Vision decoder on, and the flag is passed
        // into ScanController's constructor.
        visionEnabled = !AppUtils.readPref(this, "Scanner","Vision").equals("Zxing");
        scanner = new ScanController(this, scanView, visionEnabled);
    }

    private void openInputWeb(View view) {
        Intent intent = new Intent(this, WebWithBarActivity.class);
        String versionName = getResources().getString(StringIds.versionName);
        // The input page receives the current gid as a GID query parameter, plus the platform and
        // the app version.
        String webUrl = AppConfig.baseUrl + AppConfig.inputPath + "?GID=" + AppConfig.gid + "&os=Android&ver=" + versionName;
        intent.putExtra("webUrl", webUrl);
        startActivity(intent);
    }

    private boolean onManualInputTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            manualInputButton.setTextColor(getResources().getColor(ColorIds.pressed));
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            manualInputButton.setTextColor(getResources().getColor(ColorIds.normal));
        }
        // Returning false leaves the event unconsumed, so the click listener still opens the input
        // page.
        return false;
    }

    /**
     * Returns true only when an upload was started, and callers restart scanning on false.
     * Synchronized so that two decoder callbacks can't both pass the processing check.
     */
    private synchronized boolean handleScanResult(String result) {
        result = result.trim();
        // Results starting with "**" are dropped without an upload.
        if (result.startsWith("**")) {
            return false;
        }
        String[] array = result.split(":");
        if (array.length <= 0) {
            return false;
        }
        // Only results of at least 76 characters are uploaded; shorter ones fall through to return
        // false.
        if (result.length() >= 76) {
            String normalizedCode = AppUtils.normalizeCode(result);
            if (!processing) {
                processing = true;
                long now = System.currentTimeMillis();
                // ignore the same code scanned again within two seconds
                if (normalizedCode.equals(lastCode) && (now - lastScanTime) < 2000) {
                    processing = false;
                    return false;
                }
                // Only accepted codes move lastScanTime: with code X accepted at 1000 ms, a repeat
                // at 2500 ms (1500 < 2000) is rejected and one at 3100 ms (2100) is uploaded.
                lastScanTime = now;
                lastCode = normalizedCode;
                AppUtils.vibrate(this, 100);
                // The callback may arrive off the UI thread, so all dialog and toast work is
                // posted with runOnUiThread.
                InvoiceApi.uploadScanInvoice(this, AppConfig.gid, normalizedCode, new InvoiceApi.ResultCallback() {
                    @Override
                    public void onResponse(boolean success, JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (success) {
                                    if (result != null) {
                                        String title;
                                        try {
                                            title = result.getString("title");
                                        } catch (JSONException e) {
                                            title = getResources().getString(StringIds.successTitle);
                                        }
                                        String msg;
                                        try {
                                            msg = result.getString("msg");
                                            String errMsg = "載入若您的發票";
                                            // A server message starting with this prefix is
                                            // replaced by the invoiceMessage resource text; a
                                            // missing "msg" falls back to the same text.
                                            if (msg.startsWith(errMsg)) {
                                                msg = getResources().getString(StringIds.invoiceMessage);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            msg = getResources().getString(StringIds.invoiceMessage);
                                        }
                                        AppUtils.showDialog(activity, title, msg);
                                    } else {
                                        // A success that carries no JSON body is reported as a
                                        // short toast asking for manual entry.
                                        AppUtils.showToast(activity, "發票資料格式有誤，請手動輸入！", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    if (result != null) {
                                        try {
                                            final String msg = result.getString("msg");
                                            AppUtils.showDialog(activity, getResources().getString(StringIds.failTitle), msg);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            AppUtils.showDialog(activity, getResources().getString(StringIds.failTitle), getResources().getString(StringIds.failMessage));
                                        }
                                    } else {
                                        AppUtils.showDialog(activity, getResources().getString(StringIds.failTitle), getResources().getString(StringIds.failMessage));
                                    }
                                }
                                // onResume restarts scanning once the dialog is open, while
                                // processing stays true for another 1000 ms, so codes decoded in
                                // that window are rejected.
                                onResume();
                                new Timer().schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        processing = false;
                                    }
                                }, 1000);
                            }
                        });
                    }
                });
                // Returning true means the caller does not restart scanning; the response callback
                // above does it.
                return true;
            }

        }
        return false;
    }

    private void init() {
        activity = this;
        handler = new Handler();
        manualInputButton = findViewById(ViewIds.manualInput);
        rootLayout = findViewById(ViewIds.rootLayout);
        backLayout = findViewById(ViewIds.backLayout);
        AppUtils.savePref(this, "Scanner", "Zxing");
        lastCode = "";
        // A lastScanTime of 0 puts any real clock time far beyond the 2000 ms window, so the first
        // code is never treated as a repeat.
        lastScanTime = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanner != null) {
            scanner.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen-on flag is dropped while the activity is not in front and is added again in
        // onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (scanner != null) {
            scanner.resume();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 800:  // For Camera
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScanning();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (scanner != null) {
            scanner.startScanning();
        }
    }

    private void startScanning() {
        scanner.start();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }
}
