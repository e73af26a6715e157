/*
 * Shows a consent screen for binding the member's mobile barcode carrier. On creation it fetches
 * config records and fills a title and body from one record's value, and the user can tick a
 * checkbox. The confirm button opens BarcodeCarrierWebActivity while the checkbox flag is set, and
 * shows a reminder dialog otherwise. The fetch task is kept in a field so a repeat load or
 * onDestroy can pass it to cancelMemberUsage.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.remote.GidConfigTask;
import app.misc.CommonUtils;
import task.async.AsyncFetchTask;
import app.task2.TaskCallback;
import ui.GidRecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

public class BarcodeCarrierToPersonActivity extends BaseActivity implements View.OnClickListener {

    private ButtonBottom bottomButton;
    private TextView contentView;
    private TextView titleView;
    private TextView checkboxView;
    /**
     * Checkbox state, false at start; only onClick flips it, and the confirm button reads it to
     * choose between opening the web screen and showing the reminder.
     */
    private boolean checked;
    private AsyncFetchTask<GidConfigTask.GidConfigOutput> requestTask;

    public BarcodeCarrierToPersonActivity() {
    }

    private void loadCarrierInfo() {
        setLoading(true);
        // Hands the previous task (null on the first call) to cancelMemberUsage before the field
        // is replaced, as onDestroy does with the current one.
        cancelMemberUsage(requestTask);

        requestTask = new AsyncFetchTask<>(new GidConfigTask(),
                new TaskCallback.ValueCallback2<GidConfigTask.GidConfigOutput>() {
                    @Override
                    public void onSuccess(GidConfigTask.GidConfigOutput output) {
                        setLoading(false);
                        String rawValue = "";
                        // The loop does not stop at a hit, so if several records share the name
                        // the last one wins; with none, rawValue stays empty and the views keep
                        // their layout text.
                        for (GidRecord record : output.getRecords()) {
                            if (record.getName().equals("GIDADB12P2S0A01")) {
                                rawValue = record.getValue();
                            }
                        }

                        if (TextUtils.isEmpty(rawValue)) {
                            return;
                        }

                        // The value holds a "<title>...</title>" part followed by the content text
                        Pattern pattern = Pattern.compile("<title>(.*)</title>(.*)", Pattern.DOTALL);
                        Matcher matcher = pattern.matcher(rawValue);
                        if (!matcher.matches()) {
                            return;
                        }
                        titleView.setText(matcher.group(1));
                        contentView.setText(matcher.group(2));
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        // On failure the spinner is cleared, the alert uses finishClickListener as
                        // its button handler, and the error is reported.
                        showAlertDialog("請稍候，再試試看！(MOB_A41)", false, finishClickListener);
                        CommonUtils.reportError();
                    }
                });
        requestTask.execute();
    }

    private void setupBottomButton() {
        // Single-button mode with the confirm label, so only onSingleClick carries behaviour and
        // the left and right callbacks stay empty.
        bottomButton.setSingleButtonState(true, getString(R.string.btn_confirm));
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSingleClick() {
                if (checked) {
                    GlobalApplication.sendEvent("會員歸戶手機條碼載具_確認", null);
                    Intent intent = new Intent(BarcodeCarrierToPersonActivity.this, BarcodeCarrierWebActivity.class);
                    startActivity(intent);
                } else {
                    showConfirmDialog(R.string.member_barcode_carrier_to_person_no_check_alert, false, null);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each tap on the checkbox row inverts checked and swaps the start drawable to match,
            // keeping the flag and the icon in step.
            case R.id.view_checkbox_container: {
                if (checked) {
                    checked = false;
                    checkboxView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_check_box_n, 0, 0, 0);
                } else {
                    checked = true;
                    checkboxView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.btn_check_box_t, 0, 0, 0);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.activity_barcode_carrier_to_person);
        titleBar.setMyTitle(getString(R.string.member_barcode_carrier_item2));
        titleBar.setLeftButton(3, null, this::onBackClick);
        // Views are looked up before setupBottomButton and loadCarrierInfo because both of them,
        // and the fetch callback, use these fields.
        bottomButton = findViewById(R.id.bottom_button);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        checkboxView = findViewById(R.id.view_checkbox_container);
        checkboxView.setOnClickListener(this);

        setupBottomButton();

        loadCarrierInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelMemberUsage(requestTask);
    }

    private void onBackClick(View view) {
        finish();
    }
}
