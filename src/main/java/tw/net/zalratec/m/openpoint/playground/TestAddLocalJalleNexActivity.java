/*
 * A test screen that builds a single-coupon gift result from form fields and submits it through
 * GiftV2Case. A tap on the save button checks for blank fields and then asks for confirmation. On
 * confirm, buildGiftResult runs and checkSerial sends case 22 with the pin. If that result is not
 * a success, submitGift sends case 21 with the built result, and its dialog's OK button finishes
 * the activity. Both requests share serialRequest, which each one hands to cancelMemberUsage
 * before replacing it, and onDestroy does the same.
 */
package tw.net.zalratec.m.openpoint.playground;

import app.remote.GiftV2Case;
import app.remote.GiftV2Case.GiftV2ActionResult;
import api.opxas.CryptoUtil2;
import app.task2.TaskCallback.ValueCallback2;
import task.async.AsyncFetchTask;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Switch;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._ITC003_get_jallenex_v2_result.JalleNexV2Result;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;

public class TestAddLocalJalleNexActivity extends BaseActivity {
    private Switch alreadySwitch;
    private EditText eventIdEdit;
    private EditText eventNameEdit;
    private EditText giftNameEdit;
    private EditText startDateEdit;
    private EditText endDateEdit;
    private EditText exchangeDateEdit;
    private EditText pinEdit;
    private EditText k1Edit;
    private EditText k2Edit;
    private EditText descriptionEdit;
    private ButtonBottom bottomButton;
    /**
     * Holds whichever request was started last; checkSerial and submitGift both overwrite it, so
     * only the latest task stays referenced.
     */
    private AsyncFetchTask<GiftV2ActionResult> serialRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups below depend on this layout being inflated first.
        inflateContent(R.layout.activity_test_add_local_jallenex);

        alreadySwitch = findViewById(R.id.test_is_already);
        eventIdEdit = findViewById(R.id.test_edit_event_id);
        eventNameEdit = findViewById(R.id.test_edit_event_name);
        giftNameEdit = findViewById(R.id.test_edit_gift_name);
        startDateEdit = findViewById(R.id.test_edit_start_date);
        endDateEdit = findViewById(R.id.test_edit_end_date);
        exchangeDateEdit = findViewById(R.id.test_edit_exchange_date);
        pinEdit = findViewById(R.id.test_edit_pin);
        k1Edit = findViewById(R.id.test_edit_k1);
        k2Edit = findViewById(R.id.test_edit_k2);
        descriptionEdit = findViewById(R.id.test_edit_description);
        bottomButton = findViewById(R.id.bottom_button);

        // Runs after every field is assigned, because the button listener reads those fields when
        // clicked.
        setupSaveButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serialRequest is still null here if saving was never confirmed, so cancelMemberUsage may
        // receive null.
        cancelMemberUsage(serialRequest);
    }

    // Checks the pin first (case 22); the gift is only added when the check reports no match.
    private void checkSerial(String pin, JalleNexV2Result.Result giftResult) {
        setLoading(true);
        // The previous task goes to cancelMemberUsage before the field is overwritten, so a
        // repeated save does not leave an earlier check referenced.
        cancelMemberUsage(serialRequest);
        serialRequest = new AsyncFetchTask<>(
            new GiftV2Case(22, null, pin),
            new ValueCallback2<GiftV2ActionResult>() {
                @Override
                public void onSuccess(GiftV2ActionResult result) {
                    setLoading(false);
                    if (result.isSuccess()) {
                        showConfirmDialog(R.string.member_serial_exchange_i_gift_error, false, null);
                    } else {
                        // submitGift replaces serialRequest from inside this callback, so its own
                        // cancelMemberUsage call receives this already-finished check task.
                        submitGift(giftResult);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    setLoading(false);
                    // A failed check leaves the activity open, so the form can be corrected and
                    // saved again.
                    newDialog()
                        .setCancelable(false)
                        .setMessage("檢查失敗")
                        .setPositiveText(R.string.dialog_btn_ok)
                        .show();
                }
            });
        serialRequest.execute();
    }

    /**
     * Sends case 21 with the built result and a null pin. Success and failure each show a
     * non-cancelable dialog whose only button finishes the activity, so either outcome ends the
     * screen.
     */
    private void submitGift(JalleNexV2Result.Result giftResult) {
        setLoading(true);
        cancelMemberUsage(serialRequest);
        serialRequest = new AsyncFetchTask<>(
            new GiftV2Case(21, giftResult, null),
            new ValueCallback2<GiftV2ActionResult>() {
                @Override
                public void onSuccess(GiftV2ActionResult result) {
                    setLoading(false);
                    newDialog()
                        .setCancelable(false)
                        .setMessage("成功")
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setPositiveListener((dialog, which) -> onSuccessConfirm(dialog, which))
                        .show();
                }

                @Override
                public void onError(Throwable error) {
                    setLoading(false);
                    newDialog()
                        .setCancelable(false)
                        .setMessage("失敗")
                        .setPositiveText(R.string.dialog_btn_ok)
                        .setPositiveListener((dialog, which) -> onErrorConfirm(dialog, which))
                        .show();
                }

                private void onSuccessConfirm(DialogInterface dialog, int id) {
                    finish();
                }

                private void onErrorConfirm(DialogInterface dialog, int id) {
                    finish();
                }
            });
        serialRequest.execute();
    }

    /**
     * The description field is not checked and may be empty, while all nine other text fields are
     * required.
     */
    private boolean hasEmptyField() {
        return isBlank(eventIdEdit)
            || isBlank(eventNameEdit)
            || isBlank(giftNameEdit)
            || isBlank(startDateEdit)
            || isBlank(endDateEdit)
            || isBlank(exchangeDateEdit)
            || isBlank(pinEdit)
            || isBlank(k1Edit)
            || isBlank(k2Edit);
    }

    private boolean isBlank(EditText editText) {
        // Trimming makes whitespace-only input count as blank; for example, "  " becomes "" and is
        // rejected.
        return editText.getText().toString().trim().isEmpty();
    }

    private JalleNexV2Result.Result buildGiftResult() {
        // The switch is read once, so pin, key1 and key2 are either all stored as entered or all
        // passed through encryptFirstKey.
        boolean alreadyEncrypted = alreadySwitch.isChecked();
        String pin = pinEdit.getText().toString().trim();
        String k1 = k1Edit.getText().toString().trim();
        String k2 = k2Edit.getText().toString().trim();

        JalleNexV2Result.Result result = new JalleNexV2Result.Result();
        List<JalleNexV2Result.JalleNexCoupon> coupons = new ArrayList<>();
        List<JalleNexV2Result.JalleNexCouponNotice> couponNotices = new ArrayList<>();

        JalleNexV2Result.JalleNexCoupon coupon = new JalleNexV2Result.JalleNexCoupon();
        // The fields from here on, other than those read from the form, are fixed constants, so
        // every coupon built here has the same type, source and flags.
        coupon.setExchangeBucketType("1");
        coupon.setCouponSource("ITC");
        coupon.setCouponSourceName("i禮贈");
        coupon.setEventType("ITC");
        coupon.setEventId(eventIdEdit.getText().toString().trim());
        // The gift number is left empty on both the coupon and the notice.
        coupon.setGiftNo("");
        coupon.setEventName(eventNameEdit.getText().toString().trim());
        coupon.setGiftName(giftNameEdit.getText().toString().trim());
        coupon.setGiftType("4");
        coupon.setGiftCategory("E");
        coupon.setExchangeDateStart(startDateEdit.getText().toString().trim());
        coupon.setExchangeDateEnd(endDateEdit.getText().toString().trim());
        coupon.setExchangeDate(exchangeDateEdit.getText().toString().trim());
        // Values entered in plain form are encrypted unless the switch says they already are.
        coupon.setPincode(alreadyEncrypted ? pin : CryptoUtil2.encryptFirstKey(pin));
        // With the switch off, a key entered as "abc" is stored as encryptFirstKey("abc"). With
        // the switch on, it is stored as "abc".
        coupon.setKey1(alreadyEncrypted ? k1 : CryptoUtil2.encryptFirstKey(k1));
        coupon.setKey2(alreadyEncrypted ? k2 : CryptoUtil2.encryptFirstKey(k2));
        coupon.setReceiveCoupon("N");
        coupon.setCanShare("N");
        coupon.setShareApiId("");
        coupon.setSameStorePickup("N");
        coupon.setCanSetUsed("N");
        coupon.setSetUsedApiId("");
        coupon.setInventoryType("0");
        coupon.setItemCode("");
        // Each list ends up with exactly one entry.
        coupons.add(coupon);

        JalleNexV2Result.JalleNexCouponNotice notice = new JalleNexV2Result.JalleNexCouponNotice();
        notice.setCouponSource("ITC");
        // The notice uses the same trimmed event id as the coupon, so the two entries refer to the
        // same event.
        notice.setEventId(eventIdEdit.getText().toString().trim());
        notice.setGiftNo("");
        notice.setDescriptionBack(descriptionEdit.getText().toString().trim());
        couponNotices.add(notice);

        result.setCouponList(coupons);
        result.setCouponNoticeList(couponNotices);
        return result;
    }

    private void setupSaveButton() {
        // Single-button mode is used, which is why the left and right click handlers below are
        // empty.
        bottomButton.setSingleButtonState(true, "儲存");
        bottomButton.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onLeftClick() {}

            @Override
            public void onRightClick() {}

            @Override
            public void onSingleClick() {
                // The blank check runs before the confirmation dialog, so an incomplete form never
                // reaches buildGiftResult.
                if (hasEmptyField()) {
                    showAlertDialog("檢查到有空值", false, null);
                    return;
                }

                // Cancelling or touching outside the dialog just closes it. Only the positive
                // button goes on to the check.
                newDialog()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setMessage("確定要儲存？")
                    .setPositiveText(R.string.dialog_btn_ok)
                    .setNegativeText(R.string.dialog_btn_cancel)
                    .setPositiveListener((dialog, which) -> onConfirmSave(dialog, which))
                    .show();
            }

            private void onConfirmSave(DialogInterface dialog, int which) {
                // The pin given to the check is the trimmed text as typed. buildGiftResult may
                // encrypt its own copy, so the check always sees the entered value, whatever the
                // switch says.
                String pin = pinEdit.getText().toString().trim();
                JalleNexV2Result.Result giftResult = buildGiftResult();
                checkSerial(pin, giftResult);
            }
        });
    }
}
