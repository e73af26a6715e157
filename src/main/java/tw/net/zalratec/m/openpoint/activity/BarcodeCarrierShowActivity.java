/*
 * Shows the member's saved mobile barcode carrier as text and as a CODE_39 image, and lets the
 * member remove it. The value is read once from AppPreferences in onCreate. A delete tap opens a
 * confirm dialog, and confirming runs a modify-barcode task with the "D" flag. Its result goes
 * through convertHandler to onConvertDone, which clears the stored barcode and navigates away.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.misc.CommonUtils;
import app.link.Navigator;
import app.openpoint.ui.ResponseHandler2;
import app.preferences.AppPreferences;
import app.remote.MemberRequest;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPModifyMobileBarcode;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

public class BarcodeCarrierShowActivity extends BaseActivity implements View.OnClickListener {

    private ButtonBottom bottomButton;
    private ImageView barcodeImage;
    private TextView barcodeText;

    /**
     * Read once at creation; both the display and the delete request use this value.
     */
    private String barcodeValue;

    private AsyncFetchTask<MemberRequest.MemberResult<OPModifyMobileBarcode>> barcodeCall;
    private ResponseHandler2<OpxasConvertResponse<OPModifyMobileBarcode>> convertHandler;


    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.image_view_delete) {
            // 刪除
            GlobalApplication.sendEvent("手機條碼載具設定_刪除", null);
            newDialog()
                    .setTitle("即將刪除手機條碼載具")
                    .setMessage("刪除後，需重新綁定。\n是否確認刪除此手機條碼載具?")
                    .setPositiveText(getString(R.string.dialog_btn_delete))
                    .setNegativeText(getString(R.string.dialog_btn_cancel))
                    .setPositiveListener((dialog, which) -> onDeleteConfirmed(dialog, which))
                    .setNegativeListener((dialog, which) -> dialog.dismiss())
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_barcode_carrier_show);

        titleBar.setMyTitle(getString(R.string.member_barcode_carrier));

        bottomButton = (ButtonBottom) findViewById(R.id.bottom_button);
        barcodeImage = (ImageView) findViewById(R.id.image_view_barcode);
        barcodeText = (TextView) findViewById(R.id.text_view_barcode);

        findViewById(R.id.image_view_delete).setOnClickListener(this);

        setupBottomButton();
        initHandler();

        barcodeValue = AppPreferences.getMobileBarcode();
        showBarcode(barcodeValue);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelMemberUsage(barcodeCall);
        cancelRequest(convertHandler);
    }

    /**
     * Only a success callback is attached to this handler.
     */
    private void initHandler() {
        convertHandler = new ResponseHandler2<>();
        convertHandler.setView(this);
        convertHandler.setSuccessHandler((response, reqCode) -> {
            onConvertDone(response, reqCode);
        });
    }

    private void onDeleteConfirmed(DialogInterface dialog, int i) {
        // The request starts before the dialog is dismissed.
        deleteBarcode();
        dialog.dismiss();
    }

    private void onConvertDone(OpxasConvertResponse<OPModifyMobileBarcode> response, int reqCode) {
        // Clears the stored barcode to an empty string rather than null, then navigates with a
        // GoPageModel built from the page code "GIDADB12" and no extra data.
        AppPreferences.setMobileBarcode("");
        GoPageModel goPage = new GoPageModel("GIDADB12", null);
        Navigator.getInstance().goPage(this, goPage);
    }

    private void showBarcode(String value) {
        barcodeText.setText(value);
        try {
            // Two thirds of the screen width, multiplied before dividing so the integer math keeps
            // precision: a 1080 px screen gives 1080*4/6 = 720 px, while 4/6 alone would be 0.
            int barcodeWidth = CommonUtils.getScreenWidth() * 4 / 6;
            int barcodeHeight = CommonUtils.dpToPx(47);
            Bitmap bitmap = CommonUtils.createBarcodeBitmap(value, BarcodeFormat.CODE_39, barcodeWidth, barcodeHeight);
            barcodeImage.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    private void setupBottomButton() {
        // Single-button mode: only onSingleClick acts, and it closes this screen.
        bottomButton.setSingleButtonState(true, getString(R.string.member_barcode_carrier_show_btn_close));
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onSingleClick() {
                finish();
            }
        });
    }

    /**
     * Cancels any pending delete task before starting a new one. Both outcomes clear loading, then
     * go to convertHandler.
     */
    private void deleteBarcode() {
        setLoading(true);
        cancelMemberUsage(barcodeCall);
        barcodeCall = new AsyncFetchTask<>(MemberRequest.newModifyMobileBarcode(barcodeValue, "D"), new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPModifyMobileBarcode>>() {
            @Override
            public void onSuccess(MemberRequest.MemberResult<OPModifyMobileBarcode> value) {
                setLoading(false);

                getConvertHandler(BarcodeCarrierShowActivity.this).dispatchResult(value.getData(), value.getCode());
            }

            @Override
            public void onError(Throwable throwable) {
                setLoading(false);

                getConvertHandler(BarcodeCarrierShowActivity.this).dispatchError(throwable);
            }
        });
        barcodeCall.execute();
    }

    static ResponseHandler2 getConvertHandler(BarcodeCarrierShowActivity target) {
        return target.convertHandler;
    }
}
