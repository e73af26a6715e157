/*
 * A sample form for a country code and a phone number, which the user either types or fills by
 * picking from a saved contact list. Every text change calls updateCommonSelection, which checks
 * whether the typed pair is already in the list. When it is, the "save" checkbox is ticked and
 * locked and isSelectFromComm becomes true. On confirm, the code validates the input, runs the
 * pre-save checks when saving is ticked, shows a simulated success, and saves only new numbers.
 * onCreate must create the store and query its users before loadCommonData registers the listener
 * that fills commonDataList.
 */
package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.misc.DebugLog;

import app.coupon.UserDataStore;

import io.realm.RealmResults;

import app.model3.PhoneContact;

import app.picker2.PickerDialogBuilder;
import app.picker2.WheelPickerDialogFragment;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.m.openpoint.view.button.ButtonSaveComm;
import tw.net.zalratec.m.openpoint.view.picker.DropDownComm;
import tw.net.zalratec.m.openpoint.view.picker.KeyList;

/**
 * Implements PickerCallback so the wheel picker opened by showCommonDataPicker can report its
 * selection and dismissal back to this activity.
 */
public class TestCommonDataUseSample extends BaseActivity implements WheelPickerDialogFragment.PickerCallback {

    private static final String TAG = TestCommonDataUseSample.class.getSimpleName();

    private EditText countryCodeInput;
    private EditText phoneInput;
    private Button confirmButton;
    private DropDownComm commonDropDown;
    private ButtonSaveComm saveCommButton;

    private UserDataStore commonDataManager;
    /**
     * Starts empty and is replaced only when the Realm change listener fires. Until then the
     * picker shows the "none saved" toast and no typed number ever counts as saved.
     */
    private List<PhoneContact> commonDataList = new ArrayList<>();
    /**
     * Kept in a field so the results object that carries the change listener stays referenced for
     * the activity's lifetime.
     */
    private RealmResults<CDataUser> userResults;

    /**
     * True while the inputs equal a saved entry, and set only by updateCommonSelection. It lets
     * such numbers skip the list-full check and keeps submitTestRequest from saving them again.
     */
    private boolean isSelectFromComm = false;

    // ==========================================
    // 資料存取與狀態判斷區
    // ==========================================

    /**
     * 檢查常用名單是否已滿
     */
    private boolean isCommonDataFull() {
        // Checked against the in-memory copy, so it reflects the list as of the last Realm change
        // notification.
        boolean isFull = UserDataStore.isBatchFull(commonDataList);
        DebugLog.log(TAG, "checkIsMaxCommon: " + isFull);
        return isFull;
    }

    /**
     * 檢查 OP 是否已登入
     */
    private boolean isOpLoggedIn() {
        boolean isLoggedIn =UserDataStore.isLoggedIn();
        DebugLog.log(TAG, "checkIsOPLogin: " + isLoggedIn);
        return isLoggedIn;
    }

    /**
     * 檢查當前輸入的國碼與電話，是否存在於已記錄的常用名單中
     */
    private boolean isInCommonData(String countryCode, String phone) {
        boolean isInList = UserDataStore.hasPhoneInList(commonDataList, countryCode, phone);
        DebugLog.log(TAG, "isInCommonData = " + isInList + "," + "size = " + commonDataList.size());
        return isInList;
    }

    /**
     * 儲存至常用名單前的檢查
     */
    private boolean validateBeforeSave() {
        // 1. 如果企圖儲存新電話 (非常用名單)，但清單已滿，直接攔截彈出提示
        if (isCommonDataFull() && !isSelectFromComm) {
            // The full-list check runs before the login check, so a logged-out user with a full
            // list sees only the list-full message.
            openPhotoPicker(R.string.bill_common_max);
            return false;
        }

        // 2. 如果沒有登入 OP 卻想儲存，顯示提示
        if (!isOpLoggedIn()) {
            // The dialog has an empty listener, so it only informs the user. The caller then
            // unticks save and stops.
            showConfirmDialog(R.string.etag_isnot_OP, false, (dialog, which) -> {
            });
            return false;
        }

        return true; // 通過所有檢查
    }

    // ==========================================
    // 事件監聽與 UI 狀態連動區
    // ==========================================

    /**
     * 使用者打字時，即時反應是否為常用名單，並控制「儲存」按鈕的灰鎖/顯示
     */
    private void updateCommonSelection() {
        // Both fields are trimmed and upper-cased here and in submitTestRequest, so matching and
        // saving use the same form; for example " 886 " becomes "886".
        String countryCode = countryCodeInput.getText().toString().trim().toUpperCase();
        String phoneNumber = phoneInput.getText().toString().trim().toUpperCase();

        // 條件：國碼有值 + 門號符合格式 + 且存在於常用名單中
        if (TextUtils.isEmpty(countryCode)
                || !PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)
                || !isInCommonData(countryCode, phoneNumber)) {

            // 不符合條件 -> 取消勾選「儲存」並恢復可操作
            if (isSelectFromComm) {
                // Resets only when the previous input had matched, so editing a picked number
                // unlocks save, unticks it and also clears the notify check.
                saveCommButton.setCheckSave(false);
                saveCommButton.setSaveEnabled(true);
                saveCommButton.setCheckNotify(false);
                isSelectFromComm = false;
            }
            DebugLog.log(TAG, "isSelectFromComm = " + isSelectFromComm + ", countryCode = " + countryCode + ", ph = " + phoneNumber);
            return;
        }

        // 進入這裡表示：國碼 + 電話號碼確實有存在於常用名單中
        for (PhoneContact item : commonDataList) {
            // Exact match on the normalized strings; the first matching entry ticks save and
            // disables it so the user cannot untick a number that is already saved.
            if (countryCode.equals(item.getCountryCode()) && phoneNumber.equals(item.getPhone())) {
                // 自動勾選「儲存」並灰鎖，代表這筆已在常用名單中
                saveCommButton.setCheckSave(true);
                saveCommButton.setSaveEnabled(false);
                isSelectFromComm = true;
                break;
            }
        }
        DebugLog.log(TAG, "isSelectFromComm = " + isSelectFromComm + ", countryCode = " + countryCode + ", ph = " + phoneNumber);
    }

    /**
     * 模擬 API 請求成功
     */
    private void submitTestRequest() {
        String countryCode = countryCodeInput.getText().toString().trim().toUpperCase();
        String phoneNumber = phoneInput.getText().toString().trim().toUpperCase();

        // The toast appears before the save step, and no request is actually sent.
        Toast.makeText(getApplicationContext(), "模擬api成功了", Toast.LENGTH_LONG).show();

        // 如果使用者有勾選儲存常用名單，且這是一筆新的電話 -> 存入常用名單
        if (saveCommButton.getCheckSaveComm() && !isSelectFromComm) {
            // Saves only when save is ticked and the number did not come from the list.
            commonDataManager.syncPhone(countryCode, phoneNumber);
        }
    }

    // ==========================================
    // 介面選單完成 vs 使用者操作連動區
    // ==========================================

    /**
     * 當彈出的 WheelPicker 完成選擇 -> 將 countryCode, phone 賦予到原本輸入框中
     */
    @Override
    public void onPickerComplete(String tag, List<String> selectedValues, ArrayList<Integer> indexes) {
        // The tag must match the one passed to PickerDialogBuilder in showCommonDataPicker.
        if (tag.equals("picker_common_data_friend")) {
            // Works because getCommonDataLabels builds exactly one label per entry in list order,
            // so picker index 0 is list entry 0.
            PhoneContact entity = commonDataList.get(indexes.get(0));
            if (entity != null) {
                // 直接覆寫 EditText 的文字，會自動觸發 TextWatcher -> 觸發 updateCommonSelection 連動 UI
                countryCodeInput.setText(entity.getCountryCode());
                phoneInput.setText(entity.getPhone());
            }
        }
    }

    @Override
    public void onPickerDismiss(String tag) {
        if (tag.equals("picker_common_data_friend")) {
            // Clears the open state set by showCommonDataPicker.
            commonDropDown.setOpenDialog(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_test_common_data_use_sample);

        // 綁定 UI
        countryCodeInput = findViewById(R.id.edit_country_code);
        phoneInput = findViewById(R.id.edit_phone);
        confirmButton = findViewById(R.id.btn_confirm);
        commonDropDown = findViewById(R.id.dropdown_comm);
        saveCommButton = findViewById(R.id.save_comm_button);

        // 初始化 Realm 並撈取常用名單
        commonDataManager = new UserDataStore();
        // Must be assigned before loadCommonData, which skips registering the listener when
        // userResults is null.
        userResults = commonDataManager.findUsers();
        loadCommonData();

        // 設定 UI 互動事件
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the store opened in onCreate.
        commonDataManager.close();
    }

    /**
     * 監聽資料變動並取得常用名單
     */
    private void loadCommonData() {
        if (userResults != null) {
            // The list is filled only from this callback, not synchronously here.
            userResults.addChangeListener(results -> {
                // Only the first CDataUser is used. Its voucher friends are copied into a new list
                // that replaces commonDataList instead of being merged into it.
                if (!results.isEmpty()) {
                    CDataUser item = results.get(0);
                    if (item != null) {
                        commonDataList = commonDataManager.copyFromRealm(item.getVoucherFriends());
                    }
                }
            });
        }
    }

    /**
     * 取得常用名單，並轉型為 String 以供選單使用
     */
    private List<String> getCommonDataLabels() {
        List<String> labelList = new ArrayList<>();
        if (commonDataList.size() > 0) {
            for (PhoneContact item : commonDataList) {
                // Each label is the nickname, or the phone when the nickname is empty, so an entry
                // with no nickname appears as its phone string.
                if (!TextUtils.isEmpty(item.getNickname())) {
                    labelList.add(item.getNickname());
                } else {
                    labelList.add(item.getPhone());
                }
            }
        }
        return labelList;
    }

    // ==========================================
    // 選單與事件互動方法
    // ==========================================

    /**
     * 開啟常用名單選單，沒有常用名單時顯示提示
     */
    private void showCommonDataPicker() {
        final List<String> labels = getCommonDataLabels();
        // Given an empty list, no picker opens and a toast is shown instead.
        if (labels.size() > 0) {
            commonDropDown.setOpenDialog(true);
            ArrayList<KeyList> groups = new ArrayList<KeyList>();
            // One group with a null key forms a single-column picker, and the null indexes mean
            // nothing is preselected.
            groups.add(new KeyList(null, labels));

            new PickerDialogBuilder("picker_common_data_friend")
                    .setData(groups, 1, false)
                    .setIndexes((ArrayList<Integer>) null)
                    .showInActivity(this);
        } else {
            Toast.makeText(this, getString(R.string.message_have_not_save_comm), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 進行前置檢查與 API 執行
     */
    private void onConfirmClick(View v) {
        // 驗證電話號碼格式以防出錯
        String code = countryCodeInput.getText().toString().trim().toUpperCase();
        // Only the exact code "886" gets the length and prefix check; any other code goes straight
        // on.
        if (code.equals("886")) {
            if (!validatePhoneNumber()) {
                return;
            }
        }

        // 如果勾選了儲存至常用名單 -> 執行前置檢查
        if (saveCommButton.getCheckSaveComm()) {
            if (!validateBeforeSave()) {
                // 檢查無法通過，取消勾選並阻斷後續流程
                saveCommButton.setCheckSave(false);
                return;
            }
            // 檢查通過，執行模擬的 API 請求
            submitTestRequest();
        } else {
            // 沒有勾選常用儲存，直接執行模擬的 API 請求
            submitTestRequest();
        }
    }

    /**
     * 驗證電話號碼，若號碼不正確會顯示 Toast
     */
    private boolean validatePhoneNumber() {
        // Reads the raw, untrimmed text, unlike the other readers of this field.
        String phone = phoneInput.getText().toString();
        // A 9-digit number starting with "9" gets a leading "0"; for example "912345678" becomes
        // "0912345678", which is 10 characters starting with "0" and passes. Input such as "12345"
        // fails and shows the toast.
        if (phone.length() == 9 && phone.startsWith("9")) {
            phone = "0" + phone;
        }
        if (phone.length() == 10 && PhoneNumberUtils.isGlobalPhoneNumber(phone) && phone.startsWith("0")) {
            // Writing the normalized number back fires the watcher, so the saved-list match is
            // re-checked against it.
            phoneInput.setText(phone);
            return true;
        }
        Toast.makeText(getApplicationContext(), "號碼錯誤", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * 設定各 View 元件的監聽
     */
    public void setupListeners() {
        // 1. 點擊 DropDownComm 觸發底部 picker
        commonDropDown.setCallBack(this::showCommonDataPicker);

        saveCommButton.setSaveCommonTitle("記錄我的好友");
        saveCommButton.setNotifyLinked(false);
        // Both callbacks are empty; the tick state is read directly through getCheckSaveComm when
        // confirm is clicked.
        saveCommButton.setCallBack(new ButtonSaveComm.SaveCheckListener() {
            @Override
            public void onSaveChecked(boolean isChecked) {
            }

            @Override
            public void onNotifyChecked(boolean isChecked) {
            }
        });

        // 2. 國碼與電話的連動 TextWatcher
        countryCodeInput.addTextChangedListener(new TextChangeWatcher());
        // Each field gets its own watcher instance, and both call the same updateCommonSelection.
        phoneInput.addTextChangedListener(new TextChangeWatcher());

        // 3. 確認按鈕
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * 內部類別: 供 countryCode 與 phone 的 TextWatch 使用
     */
    private class TextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 連動更新是否為常用名單
            updateCommonSelection();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
