/*
 * Collects the recipient of a voucher transfer: a dialing code from a spinner, and a phone number
 * that is typed, picked from device contacts or chosen from saved contacts. It also collects an
 * image verification code and, for presale items, a count. On confirm, the phone is checked (only
 * for code 886), the saving rules are checked if the save box is ticked, and a member query is
 * sent with the three inputs. Its handlers either move on to TransferLv2Activity with the
 * recipient's member id, offer a transfer to a non-member, or show the server message and reload
 * the verification image. The TransferData parcel from the intent is shared state: its quantity
 * picks the title and wording, its status caps the count, and goToTransferLv2 writes the recipient
 * back into it. The country map's insertion order must match the spinner's order, since several
 * methods turn a spinner position into a code through the map's values list.
 */
package tw.net.zalratec.m.openpoint.activity.new_wallet_activity;

import app.remote.MemberRequest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.Subscribe;

import app.misc.DebugLog;

import io.realm.RealmResults;
import io.realm.RealmChangeListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.nav.TypeMarker;

import org.greenrobot.eventbus.ThreadMode;

import app.model3.PhoneContact;

import app.picker2.PickerDialogBuilder;
import app.picker2.WheelPickerDialogFragment;

import app.coupon.UserDataStore;

import app.openpoint.ui.ResponseHandler2;

import app.network.ApiCallback;

import app.preferences.AppPreferences;
import app.preferences.AppSession;

import task.async.AsyncFetchTask;

import app.task2.TaskCallback;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPGetVerifyCode;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMember;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC001_get_pickup_volume.PickupVolume;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC102_pickup_coupon_multi_product.PickupCouponMultiProduct;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PUC203_transfer_pickup_coupon_basket_presale.PickupCouponBasketPresaleTransfer;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.storage.Realm.data_common.CDataUser;
import tw.net.zalratec.m.openpoint.storage.TransferData;
import tw.net.zalratec.m.openpoint.view.BasketTransferDetailView;
import tw.net.zalratec.m.openpoint.view.button.ButtonSaveComm;
import tw.net.zalratec.m.openpoint.view.picker.DropDownComm;
import tw.net.zalratec.m.openpoint.view.picker.KeyList;

/**
 * Implements View.OnClickListener for its own buttons and the picker callback for the
 * saved-contact wheel; handleEvent receives integer events on the main thread through the EventBus
 * Subscribe annotation.
 */
@TypeMarker
public class TransferLv1Activity extends BaseActivity implements View.OnClickListener, WheelPickerDialogFragment.PickerCallback {

    private String title;

    /**
     * Parcel received under the "transferData" extra; read in onCreate and handed on, with
     * recipient fields filled in, to TransferLv2Activity. getStatus() is used as the maximum
     * transferable count and can be lowered by a presale stock event.
     */
    private TransferData transferData;

    private BasketTransferDetailView basketDetailView;
    private TextView topText;
    private TextView nameText;
    private EditText phoneInput;
    private EditText verifyInput;
    private ImageView verifyImage;
    private TextView verifyRefreshText;
    private TextView verifyAlertText;
    private TextView confirmButton;
    private ImageView plusImage;
    private ImageView minusImage;
    /**
     * Holds the current transfer count as plain digits; updateCountButtons, addCount, minusCount
     * and goToTransferLv2 all parse it with Integer.parseInt, so it must never hold non-numeric
     * text.
     */
    private TextView countText;
    private TextView notifyText;
    private TextView phoneAlertText;
    private Spinner countrySpinner;
    private View contactsView;
    private DropDownComm dropDown;
    private ButtonSaveComm saveCommButton;

    private ArrayAdapter<String> countryAdapter;
    /**
     * Both handlers are built in initRequests, which onCreate calls before the first
     * refreshVerifyCode, because the task callbacks forward into them.
     */
    private ResponseHandler2<OpxasConvertResponse<OPGetVerifyCode>> verifyCodeRequest;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMember>> queryMemberRequest;
    private UserDataStore dataHelper;
    /**
     * Live Realm query from UserDataStore.findUsers; loadUserVouchers attaches a listener to it
     * that refills commonList.
     */
    private RealmResults<CDataUser> realmUsers;
    /**
     * Starts empty and is replaced, not edited, each time the Realm listener fires. Picker indexes
     * and the saved-contact checks all read it, so until the first change notification there are
     * no saved contacts here.
     */
    private List<PhoneContact> commonList = new ArrayList<>(); // 常用聯絡人
    /**
     * Maps the label shown in the spinner to its dialing code. It is a LinkedHashMap so that the
     * values list in insertion order lines up with spinner positions; refreshCommonSelection,
     * goToTransferLv2 and onPickerComplete rely on that index match.
     */
    private Map<String, String> countryCodes; // 手機國碼
    /**
     * True while the entered country and phone match a saved contact. It keeps the save box ticked
     * and disabled, stops the full-list check in checkCanSave from blocking, and makes
     * goToTransferLv2 pass saveToCommData as false so the same contact is not stored twice.
     */
    private boolean selectedFromComm = false; // 是否選擇常用聯絡人

    /**
     * Kept so a running task can be cancelled before a new one starts, and again in onDestroy.
     */
    private AsyncFetchTask<MemberRequest.MemberResult<OPGetVerifyCode>> verifyCodeTask; // 取得驗證圖碼
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMember>> queryMemberTask; // 查詢會員資料

    /**
     * Sends the member lookup with the selected dialing code, the phone text as typed and the
     * verification text. Any earlier query task is cancelled first so only one lookup is in
     * flight. Both outcomes clear the loading state before handing off to queryMemberRequest,
     * whose handlers decide what to show next.
     */
    private void submitQuery() {
        String selectedCountryName = (String) countrySpinner.getSelectedItem();
        String countryCode = countryCodes.get(selectedCountryName);
        String phone = phoneInput.getText().toString();
        String verifyCode = verifyInput.getText().toString();

        cancelMemberUsage(queryMemberTask);
        setLoading(true);

        queryMemberTask = new AsyncFetchTask<>(MemberRequest.newQueryMember(countryCode, phone, verifyCode),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMember>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPQueryMember> memberResult) {
                        setLoading(false);
                        // Passes the payload and the result code on; the success and response
                        // handlers set up in initRequests pick the branch.
                        queryMemberRequest.handleResponse(memberResult.getData(),memberResult.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        queryMemberRequest.handleError(e);
                    }
                });
        queryMemberTask.execute();
    }

    /**
     * Clears the typed code before fetching, since it answered the old image. Called on create,
     * from the refresh link and after a failed member lookup.
     */
    private void refreshVerifyCode() {
        verifyInput.setText(""); // 清空驗證碼欄位
        // 取得驗證圖碼
        cancelMemberUsage(verifyCodeTask);
        setLoading(true);

        verifyCodeTask = new AsyncFetchTask<>(MemberRequest.newGetVerifyCode(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPGetVerifyCode>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPGetVerifyCode> getVerifyCodeMemberResult) {
                        setLoading(false);
                        // On success the handler from initRequests decodes the Base64 image into
                        // verifyImage.
                        verifyCodeRequest.handleResponse(getVerifyCodeMemberResult.getData(),getVerifyCodeMemberResult.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        setLoading(false);
                        verifyCodeRequest.handleError(e);
                    }
                });
        verifyCodeTask.execute();
    }

    /**
     * 更新電話號碼顏色
     * 選擇電話號碼國碼、輸入電話號碼時調用
     */
    private void updateCountryTextColor() {
        // getSelectedView can be null before the spinner has laid out its first child, which is
        // why initCountryCodes also posts this call.
        if (countrySpinner.getSelectedView() != null && countrySpinner.getSelectedView() instanceof TextView) {
            // The label turns black once a phone is typed and stays hint grey while the field is
            // empty, so the country label matches the phone field's look.
            if (!TextUtils.isEmpty(phoneInput.getText().toString())) {  // 輸入階段
                ((TextView) countrySpinner.getSelectedView()).setTextColor(ContextCompat.getColor(this, R.color.text_black));
            } else {
                ((TextView) countrySpinner.getSelectedView()).setTextColor(ContextCompat.getColor(this, R.color.text_default_hint_grey));
            }
        }
    }


    /**
     * 依禮券數量更新加減按鈕
     */
    private void updateCountButtons() {
        // Example: with getStatus() of 3 and the count at 3, the plus icon gets the masked
        // drawable; at a count of 1 the minus icon is masked. This only changes the icons;
        // addCount and minusCount enforce the limits themselves.
        int count = Integer.parseInt(countText.getText().toString());

        if (count >= transferData.getStatus()) {
            plusImage.setImageResource(R.drawable.btn_plus_n_mask);
        } else {
            plusImage.setImageResource(R.drawable.btn_plus_n);
        }

        if (count <= 1) {
            minusImage.setImageResource(R.drawable.btn_minus_n_mask);
        } else {
            minusImage.setImageResource(R.drawable.btn_minus_n);
        }
    }

    /**
     * 檢查常用聯絡人
     */
    private boolean isInCommonData(String countryCode, String phoneCode) {
        // UserDataStore matches on both country code and phone; the log line records the result
        // and the list size.
        boolean result = UserDataStore.hasPhoneInList(commonList, countryCode, phoneCode);
        DebugLog.log("DEBUG_OP_LOG", "isInCommonData = " + result + ",size = " + commonList.size());
        return result;
    }

    /**
     * 檢查常用聯絡人是否已達上限
     */
    private boolean isMaxCommon() {
        // Whether the saved list has reached the limit UserDataStore applies; checkCanSave uses it
        // to block saving a new contact.
        boolean isMax = UserDataStore.isBatchFull(commonList);
        DebugLog.log("DEBUG_OP_LOG", "checkIsMaxCommon: " + isMax);
        return isMax;
    }

    /**
     * 檢查是否為OP登入
     */
    private boolean isOpLogin() {
        // Login state comes from UserDataStore; checkCanSave refuses saving a contact when this is
        // false.
        boolean isMax = UserDataStore.isLoggedIn();
        DebugLog.log("DEBUG_OP_LOG", "checkIsOPLogin: " + isMax);
        return isMax;
    }

    /**
     * 取得常用聯絡人內文資料
     */
    private List<String> getCommonNames() {
        // Builds one label per saved contact in commonList order: the nickname when set, otherwise
        // the phone. Keeping that order matters because onPickerComplete uses the picked index
        // directly in commonList.
        List<String> list = new ArrayList<>();
        if (commonList.size() > 0) {
            for (PhoneContact item : commonList) {
                if (!TextUtils.isEmpty(item.getNickname())) {
                    list.add(item.getNickname());
                } else {
                    list.add(item.getPhone());
                }
            }
        }

        return list;
    }

    /**
     * 取得優惠券名稱
     */
    private String getPickupCouponName() {
        // Both coupon kinds may be present. The product coupon's id is checked last, so it wins
        // over the volume coupon's transaction id; an empty string comes back when neither holds
        // text.
        PickupVolume.CouponInPV couponByVolume = transferData.getPickupVolumeCoupon();
        PickupCouponMultiProduct.PickupCoupon couponByProduct = transferData.getPickupCoupon();

        String couponName = "";
        if (couponByVolume != null && !TextUtils.isEmpty(couponByVolume.getTransationId())) {
            couponName = couponByVolume.getTransationId();
        }
        if (couponByProduct != null && !TextUtils.isEmpty(couponByProduct.getCouponId())) {
            couponName = couponByProduct.getCouponId();
        }

        return couponName;
    }

    /**
     * 轉至LV2頁面
     */
    private void goToTransferLv2(String mid) {
        // Called with the queried member id, or with an empty string when the user agrees to send
        // to a non-member. The phone text becomes the TransferData name and the id becomes its
        // code.
        Intent intent = new Intent(this, TransferLv2Activity.class);
        transferData.setName(phoneInput.getText().toString());
        transferData.setCode(mid);
        // For item id 2 the chosen count is stored as the flag, so the next page gets the selected
        // number; other items keep their flag.
        if (transferData.getItemId() == 2) {
            /* 若為預賣券 則將當前數量重置 */
            transferData.setFlag(Integer.parseInt(countText.getText().toString()));
        }
        intent.putExtra("transferData", transferData);

        //使用者勾選，由常用聯絡人選單選擇的資料不可以記錄!!!
        if (saveCommButton.getCheckSaveComm() && !selectedFromComm) {
            intent.putExtra("saveToCommData", true);
        } else {
            intent.putExtra("saveToCommData", false);
        }

        /* 國碼跟本身手機都要找到才可以塞進去 */
        transferData.setDescription("");
        // Title gets the dialing code, found by spinner position in the map's values; this works
        // because the map keeps insertion order.
        transferData.setTitle(new ArrayList<>(countryCodes.values()).get(countrySpinner.getSelectedItemPosition()));
        // If the country and phone match a saved contact, its nickname becomes the description, or
        // an empty string when it has none. Example: code 886 with phone 0912345678 stored under a
        // nickname yields that nickname.
        if (isInCommonData(transferData.getTitle(), transferData.getName())) {
            for (PhoneContact item : commonList) {
                if (transferData.getTitle().equals(item.getCountryCode()) && transferData.getName().equals(item.getPhone())) {
                    transferData.setDescription(!TextUtils.isEmpty(item.getNickname()) ? item.getNickname() : "");
                    break;
                }
            }
        }

        startActivity(intent);
    }

    /**
     * 執行PICKER 選擇常用聯絡人
     */
    private void showCommonPicker() {
        // Opens a one-column wheel picker of contact labels under the key
        // picker_common_data_friend; onPickerComplete and onPickerDismiss react only to that key.
        // With no saved contacts, a short toast is shown instead.
        List<String> list = getCommonNames();

        if (list.size() > 0) {
            // Marks the drop-down as open; onPickerDismiss clears the flag.
            dropDown.setOpenDialog(true);
            ArrayList<KeyList> objectsList = new ArrayList<>();
            objectsList.add(new KeyList(null, list));
            PickerDialogBuilder builder = new PickerDialogBuilder("picker_common_data_friend");
            builder.setData(objectsList, 1, false)
                    .setIndexes(null)
                    .showInActivity(this);
        } else {
            Toast.makeText(this, getString(R.string.message_have_not_save_comm), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 驗證電話號碼
     */
    private boolean validatePhone() {
        // Called only for code 886. A nine-digit number beginning with 9 gets a leading 0, so
        // 912345678 becomes 0912345678. The result must then be ten characters long, start with 0
        // and pass the platform's global phone number check.
        String selectedCountryName = countrySpinner.getSelectedItem().toString();
        String countryCode = countryCodes.get(selectedCountryName);
        String phone = phoneInput.getText().toString();
        if (phone.length() == 9 && phone.startsWith("9")) {
            phone = "0" + phone;
        }
        if (phone.length() == 10 && PhoneNumberUtils.isGlobalPhoneNumber(phone) && phone.startsWith("0")) {
            // Writing the normalized number back fires the TextWatcher, so saved-contact matching
            // reruns on the ten-digit form.
            phoneInput.setText(phone);
            phoneAlertText.setVisibility(View.GONE);
            return true;
        } else {
            // The alert stays shown until a later validation passes.
            phoneAlertText.setVisibility(View.VISIBLE);
            return false;
        }
    }

    /**
     * 從資料庫載入常用聯絡人
     */
    private void loadUserVouchers() {
        // A null query result means no listener is added and commonList stays empty.
        if(realmUsers != null) {
            // Realm calls this when the query result changes, and only the first user row is used;
            // its voucher friends go through dataHelper.copyFromRealm into a new commonList.
            realmUsers.addChangeListener(new RealmChangeListener<RealmResults<CDataUser>>() {
                @Override
                public void onChange(RealmResults<CDataUser> realmUserVOS) {
                    // An empty result or a null first row leaves the previous list in place.
                    if (!realmUserVOS.isEmpty()) {
                        CDataUser realmUserVO = realmUserVOS.get(0);

                        if (realmUserVO != null) {
                            commonList = dataHelper.copyFromRealm(realmUserVO.getVoucherFriends()); // 快速轉換
                        }
                    }
                }
            });
        }
    }

    private void initRequests() {
        // Each handler is bound to this activity through setView.
        verifyCodeRequest = new ResponseHandler2<>();
        verifyCodeRequest.setView(this);
        verifyCodeRequest.setSuccessHandler(new ApiCallback.ResultListener<OpxasConvertResponse<OPGetVerifyCode>>() {
            @Override
            public void onResult(OpxasConvertResponse<OPGetVerifyCode> response, int code) {
                // The payload carries the image as Base64 text; it is decoded to bytes and then to
                // a Bitmap shown beside the input.
                byte[] decodedString = Base64.decode(response.getPayload().getVerifyImg(), Base64.DEFAULT); // Base64轉圖片
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                verifyImage.setImageBitmap(decodedByte);
            }
        });

        queryMemberRequest = new ResponseHandler2<>();
        queryMemberRequest.setView(this);
        queryMemberRequest.setSuccessHandler(new ApiCallback.ResultListener<OpxasConvertResponse<OPQueryMember>>() {
            @Override
            public void onResult(OpxasConvertResponse<OPQueryMember> response, int code) {
                // A reply reaching this handler hides the verification warning. A member id equal
                // to the signed-in user's decoded id is refused with a dialog, and any other id
                // moves on to the next page.
                verifyAlertText.setVisibility(View.GONE);
                // With no payload or no phone member id, nothing happens beyond hiding the
                // warning.
                if(response.getPayload() != null && response.getPayload().getPhoneMid() != null){
                    if (response.getPayload().getPhoneMid().equals(AppPreferences.getMidDecoded())) {
                        showAlertDialog("受贈人不可為自己", true, null);
                    } else {
                        goToTransferLv2(response.getPayload().getPhoneMid());
                    }
                }
            }
        });
        queryMemberRequest.setResponseHandler(new ApiCallback.ResultListener<OpxasConvertResponse<OPQueryMember>>() {
            @Override
            public void onResult(OpxasConvertResponse<OPQueryMember> response, int code) {
                // Error code 09 is treated as the recipient not being a member. Any other reply
                // shows the server message, if there is one, and reloads the verification image
                // with a cleared input.
                if (response.getPayload() != null && response.getPayload().getErrorCode() != null && response.getPayload().getErrorCode().equals("09")) {
                    String name = "";
                    // The voucher word for the dialog follows transferData quantity 1 to 4; any
                    // other quantity leaves it empty.
                    switch (transferData.getQuantity()) {
                        case 1:
                            name = "提貨券";
                            break;
                        case 2:
                            name = "兌換券";
                            break;
                        case 3:
                            name = "預購券";
                            break;
                        case 4:
                            name = "其他券";
                            break;
                    }

                    /* 轉贈給非會員 僅限 台灣區 */
                    String selectedCountryName = (String) countrySpinner.getSelectedItem();
                    String countryCode = countryCodes.get(selectedCountryName);
                    // Only dialing code 886 may send to a non-member: confirming continues with an
                    // empty member id, and cancelling just closes the dialog. Other codes get the
                    // restriction notice.
                    if (!TextUtils.isEmpty(countryCode) && countryCode.equals("886")) {
                        new AlertDialog.Builder(TransferLv1Activity.this)
                                .setMessage(String.format(Locale.getDefault(), getString(R.string.wallet_transfer_to_non_member), name))
                                .setCancelable(false)
                                .setPositiveButton(R.string.btn_confirm, (dialog, which) -> {
                                    dialog.dismiss();
                                    goToTransferLv2("");
                                })
                                .setNegativeButton(R.string.dialog_btn_cancel, null)
                                .show();
                    } else {
                        showConfirmDialog(R.string.wallet_transfer_to_non_member_restrict, false, null);
                    }
                } else {
                    // An empty return message skips the dialog, but the verification image is
                    // still refreshed.
                    String alertMessage = response.getReturnMessage();
                    if (!TextUtils.isEmpty(alertMessage)) {
                        showAlertDialog(alertMessage, false, null);
                    }
                    refreshVerifyCode();
                }
            }
        });
    }

    /**
     * This gate is used only when the save box is ticked. The full-list check is skipped for a
     * contact already selected from the list, since saving it adds nothing; login is checked next.
     * Returning false makes onClick untick the box and not send the query.
     */
    private boolean checkCanSave() {
        /* 驗證人數已達上限 */
        if (isMaxCommon() && !selectedFromComm) {
            openPhotoPicker(R.string.bill_common_max);
            return false;
        }

        /* 驗證是否已登入OP */
        if (!isOpLogin()) {
            // The dialog's button does nothing beyond closing it, through onDialogIgnore.
            showConfirmDialog(R.string.etag_isnot_OP, false, TransferLv1Activity::onDialogIgnore);
            return false;
        }

        return true;
    }

    private static void onDialogIgnore(DialogInterface dialog, int which) {
        /* Do nothing. */
    }

    /**
     * 設定選定常用聯絡人狀態
     */
    private void refreshCommonSelection() {
        // Runs on each phone edit and country change. The code comes from the spinner position,
        // and the phone is trimmed and uppercased. For 886, a nine-character entry gets a leading
        // 0, so 912345678 is matched as 0912345678.
        String countryCode = new ArrayList<>(countryCodes.values()).get(countrySpinner.getSelectedItemPosition());
        String phone = phoneInput.getText().toString().trim().toUpperCase();

        if (phone.length() == 9 && countryCode.equals("886")) {
            phone = "0" + phone;
        }

        // 是否為常用聯絡人資料
        if (!TextUtils.isEmpty(countryCode) && PhoneNumberUtils.isGlobalPhoneNumber(phone) && isInCommonData(countryCode, phone)) {
            // A match ticks save and disables it, because the contact is already stored.
            for (PhoneContact item : commonList) {
                if (countryCode.equals(item.getCountryCode()) && phone.equals(item.getPhone())) {
                    saveCommButton.setCheckSave(true);
                    saveCommButton.setSaveEnabled(false); // 保留標記再度儲存鍵不可按
                    selectedFromComm = true;
                    break;
                }
            }
        } else if (selectedFromComm) {
            // Leaving a matched number unticks save, enables it and clears notify. This happens
            // only when the previous state was a match, so a tick the user set themselves is kept
            // while typing a new number.
            saveCommButton.setCheckSave(false);
            saveCommButton.setSaveEnabled(true);
            saveCommButton.setCheckNotify(false);
            selectedFromComm = false;
        }
        DebugLog.log("DEBUG_OP_LOG", "isSelectFromComm = " + selectedFromComm + ", countryCode = " + countryCode + ", ph = " + phone);
    }

    /**********************************  客戶實作  **********************************/

    /**
     * 增加禮券數量
     */
    public void addCount(int num) {
        // Adds num to the shown count but stops at transferData.getStatus(); with a status of 2
        // and a count of 2, a plus click does nothing.
        int count = Integer.parseInt(countText.getText().toString()) + num;

        if (count > transferData.getStatus()) {
            return;
        }

        // Stored as text because every reader parses the count back from countText.
        countText.setText(count + "");

        updateCountButtons();
    }

    /**
     * 選擇PICKER回復
     */
    @Override
    public void onPickerComplete(String key, List<String> StringList, ArrayList<Integer> indexList) {
        /**
         * 常用聯絡人 Picker 回傳
         */
        if (key.equals("picker_common_data_friend")) {
            // The picked index points into commonList, which is valid because getCommonNames
            // builds the labels in the same order.
            PhoneContact user = commonList.get(indexList.get(0));
            if (user != null) {
                // Setting the phone triggers the TextWatcher with the old country. Changing the
                // spinner below then runs refreshCommonSelection again with the contact's code.
                phoneInput.setText(user.getPhone());
                // If the contact's code is not in the map, the spinner keeps its current country.
                if (countryCodes.containsValue(user.getCountryCode())) {
                    int countryPosition = new ArrayList<>(countryCodes.values()).indexOf(user.getCountryCode());
                    countrySpinner.setSelection(countryPosition);
                }
            }
        }
    }

    @Override
    public void onPickerDismiss(String key) {
        if (key.equals("picker_common_data_friend")) {
            // Clears the open flag set in showCommonPicker.
            dropDown.setOpenDialog(false);
        }
    }

    /**
     * 減少禮券數量
     */
    public void minusCount(int num) {
        // Subtracts num but never lets the count fall below 1; from a count of 1, a minus click
        // returns early.
        int count = Integer.parseInt(countText.getText().toString()) - num;

        if (count <= 0) {
            return;
        }

        countText.setText(count + "");

        updateCountButtons();
    }

    /**
     * 設置監聽器
     */
    public void setupListeners() {

        /* 下拉清單 */
        dropDown.setCallBack(this::showCommonPicker);
        // The callbacks are empty: the box state is read directly with getCheckSaveComm on confirm
        // rather than tracked here.
        saveCommButton.setSaveCommonTitle("記錄我的好友");
        saveCommButton.setNotifyLinked(false);
        saveCommButton.setCallBack(new ButtonSaveComm.SaveCheckListener() {
            @Override
            public void onSaveChecked(boolean isChecked) {
            }

            @Override
            public void onNotifyChecked(boolean isChecked) {
            }
        });

        /* 編輯電話號碼 動態偵測是否為常用聯絡人 */
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit, including setText from contacts, the picker and
                // validatePhone, so the saved-contact state and the label colour follow the field.
                refreshCommonSelection();
                updateCountryTextColor();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        /* 國碼狀態 動態偵測是否為常用聯絡人 */
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // A country change affects the match, since saved contacts are keyed on code and
                // phone together.
                refreshCommonSelection();
                updateCountryTextColor();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                /* Do nothing. */
            }
        });
    }

    /**
     * 客戶實作：獲取事件
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Integer msg) {
        // A phone left in AppSession.selectedContactPhone is copied into the field and then
        // cleared, so a repeated event does not refill it.
        if (msg == AppSession.contactSelectedEvent && !TextUtils.isEmpty(AppSession.selectedContactPhone)) {
            phoneInput.setText(AppSession.selectedContactPhone);
            AppSession.selectedContactPhone = "";
        }

        if (msg == AppSession.presaleStockEvent) {/* 查詢庫存 */
            // Stock updates apply only to item id 2 with a volume coupon. The item whose
            // transaction id equals getPickupCouponName sets the new maximum from its remaining
            // count, and the buttons are redrawn. The shared list is cleared whenever item id is
            // 2, even if nothing matched.
            if (AppSession.presaleStockItems != null && transferData.getItemId() == 2) {
                if (transferData.getPickupVolumeCoupon() != null) {
                    List<PickupCouponBasketPresaleTransfer.Item> stockItems = AppSession.presaleStockItems;
                    if (stockItems != null && stockItems.size() > 0) {
                        for (int i = 0; i < AppSession.presaleStockItems.size(); i++) {
                            if (AppSession.presaleStockItems.get(i).getTransationId().equals(getPickupCouponName())) {
                                transferData.setStatus(AppSession.presaleStockItems.get(i).getRemainingCnt());
                            }
                        }
                        updateCountButtons();
                    }
                }
                AppSession.presaleStockItems = null;
            }
        }
    }

    /**********************************  其他事件  **********************************/

    /**
     * onClick Listener
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Confirm flow: validate Taiwan numbers, check the saving rules if the box is ticked, then
        // send the member query.
        if (id == R.id.card_confirm) {// 驗證欄位並確認
            String selectedCountryName = (String) countrySpinner.getSelectedItem();
            String countryCode = countryCodes.get(selectedCountryName);

            // Numbers for other codes are sent without local checks.
            if (countryCode.equals("886") && !validatePhone()) { // 若為台灣國碼則驗證
                return;
            }

            if (saveCommButton.getCheckSaveComm()) {
                if (checkCanSave()) {
                    submitQuery();
                } else {
                    /* 移除勾選已加入常用聯絡人 */
                    saveCommButton.setCheckSave(false);
                }
            } else {
                submitQuery();
            }
        } else if (id == R.id.card_verify_refresh) {// 更新圖形驗證碼
            refreshVerifyCode();
        } else if (id == R.id.card_plus) {
            addCount(1);
        } else if (id == R.id.card_minus) {
            minusCount(1);
        } else if (id == R.id.card_to_contacts) {// 聯絡人

            // Opens the contact search with the page title; the chosen phone comes back through
            // handleEvent.
            Intent intent = new Intent(this, SearchContactsActivity.class);
            intent.putExtra("title", title);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        inflateContent(R.layout.transfer_lv1_activity);

        titleBar.setLeftButton(2, "", this::onBackClick);

        basketDetailView = (BasketTransferDetailView) findViewById(R.id.basket_transfer_detail_view);
        topText = (TextView) findViewById(R.id.top_text);
        nameText = (TextView) findViewById(R.id.name);
        phoneInput = (EditText) findViewById(R.id.card_phone_input);
        verifyInput = (EditText) findViewById(R.id.card_verify_input);
        verifyImage = (ImageView) findViewById(R.id.card_verify_image);
        verifyRefreshText = (TextView) findViewById(R.id.card_verify_refresh);
        verifyAlertText = (TextView) findViewById(R.id.card_verify_alert);
        confirmButton = (TextView) findViewById(R.id.card_confirm);
        countrySpinner = (Spinner) findViewById(R.id.card_phone_country);
        plusImage = (ImageView) findViewById(R.id.card_plus);
        minusImage = (ImageView) findViewById(R.id.card_minus);
        countText = (TextView) findViewById(R.id.card_count);
        notifyText = (TextView) findViewById(R.id.card_notify_text);
        phoneAlertText = (TextView) findViewById(R.id.card_phone_alert);
        contactsView = findViewById(R.id.card_to_contacts);
        dropDown = (DropDownComm) findViewById(R.id.dropdown_comm);
        saveCommButton = (ButtonSaveComm) findViewById(R.id.save_comm_button);
        // Country data must exist before the listeners and before any spinner-position lookup.
        initCountryCodes(); // 初始化國碼資料

        // The rest of onCreate reads this parcel, so the activity needs the transferData extra.
        transferData = getIntent().getParcelableExtra("transferData");

        // The exchange title is the fallback; quantities outside 1 to 4 keep it but never place it
        // in the title bar. Only quantity 1 shows the basket detail list and the top text.
        title = getString(R.string.my_voucher_transfer_exchange);
        switch (transferData.getQuantity()) {
            case 1: // 轉贈提貨券
                title = getString(R.string.my_voucher_transfer_presale);
                titleBar.setMyTitle(title);
                basketDetailView.setItems(transferData.getBasketItems());
                notifyText.setText(getString(R.string.my_voucher_transfer_notify_presale));
                basketDetailView.setVisibility(View.VISIBLE);
                topText.setVisibility(View.VISIBLE);
                break;
            case 2: // 轉贈兌換券
                title = getString(R.string.my_voucher_transfer_exchange);
                titleBar.setMyTitle(title);
                notifyText.setText(getString(R.string.my_voucher_transfer_notify_exchange));
                break;
            case 3: // 轉贈預購券
                title = getString(R.string.my_voucher_transfer_preorder);
                titleBar.setMyTitle(title);
                notifyText.setText(getString(R.string.my_voucher_transfer_notify_preorder));
                break;
            case 4: // 轉贈其他
                title = getString(R.string.my_voucher_transfer_other);
                titleBar.setMyTitle(title);
                notifyText.setText(getString(R.string.my_voucher_transfer_notify_other));
                break;
        }

        verifyRefreshText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        plusImage.setOnClickListener(this);
        minusImage.setOnClickListener(this);
        contactsView.setOnClickListener(this);

        // 會員常用聯絡人
        dataHelper = new UserDataStore();
        // The Realm query result is held in a field so its change listener stays attached;
        // dataHelper is closed in onDestroy.
        realmUsers = dataHelper.findUsers();
        loadUserVouchers();

        /* 設置監聽器 */
        setupListeners();

        // initRequests must run before refreshVerifyCode, because that method's callbacks use
        // verifyCodeRequest.
        initRequests();

        refreshVerifyCode();
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Tasks and request handlers are cancelled so no callback reaches the views after the
        // activity is gone; the data helper is closed last.
        cancelMemberUsage(verifyCodeTask);
        cancelMemberUsage(queryMemberTask);

        cancelRequest(verifyCodeRequest);
        cancelRequest(queryMemberRequest);

        dataHelper.close();
    }

    private void initCountryCodes() {
        // The keys are the labels shown in the spinner. The values are the codes sent to the
        // server and matched against saved contacts. All codes are distinct, so indexOf on the
        // values list finds exactly one position.
        countryCodes = new LinkedHashMap<>(); // 使用 LinkedHashMap 保持插入順序
        countryCodes.put("台灣 886", "886");
        countryCodes.put("美國 1", "1");
        countryCodes.put("俄羅斯 7", "7");
        countryCodes.put("埃及 20", "20");
        countryCodes.put("南非 27", "27");
        countryCodes.put("希臘 30", "30");
        countryCodes.put("荷蘭 31", "31");
        countryCodes.put("比利時 32", "32");
        countryCodes.put("法國 33", "33");
        countryCodes.put("西班牙 34", "34");
        countryCodes.put("匈牙利 36", "36");
        countryCodes.put("義大利 39", "39");
        countryCodes.put("羅馬尼亞 40", "40");
        countryCodes.put("瑞士 41", "41");
        countryCodes.put("奧地利 43", "43");
        countryCodes.put("英國 44", "44");
        countryCodes.put("丹麥 45", "45");
        countryCodes.put("瑞典 46", "46");
        countryCodes.put("挪威 47", "47");
        countryCodes.put("波蘭 48", "48");
        countryCodes.put("德國 49", "49");
        countryCodes.put("阿根廷 54", "54");
        countryCodes.put("巴西 55", "55");
        countryCodes.put("智利 56", "56");
        countryCodes.put("委內瑞拉 58", "58");
        countryCodes.put("馬來西亞 60", "60");
        countryCodes.put("澳大利亞 61", "61");
        countryCodes.put("印尼 62", "62");
        countryCodes.put("菲律賓 63", "63");
        countryCodes.put("紐西蘭 64", "64");
        countryCodes.put("新加坡 65", "65");
        countryCodes.put("泰國 66", "66");
        countryCodes.put("日本 81", "81");
        countryCodes.put("南韓 82", "82");
        countryCodes.put("越南 84", "84");
        countryCodes.put("中國 86", "86");
        countryCodes.put("土耳其 90", "90");
        countryCodes.put("印度 91", "91");
        countryCodes.put("巴基斯坦 92", "92");
        countryCodes.put("斯里蘭卡 94", "94");
        countryCodes.put("象牙海岸 225", "225");
        countryCodes.put("模里西斯 230", "230");
        countryCodes.put("蘇丹 249", "249");
        countryCodes.put("肯亞 254", "254");
        countryCodes.put("烏干達 256", "256");
        countryCodes.put("莫三比克 258", "258");
        countryCodes.put("辛巴威 263", "263");
        countryCodes.put("納米比亞 264", "264");
        countryCodes.put("史瓦濟蘭 268", "268");
        countryCodes.put("直布羅陀 350", "350");
        countryCodes.put("盧森堡 352", "352");
        countryCodes.put("愛爾蘭 353", "353");
        countryCodes.put("冰島 354", "354");
        countryCodes.put("阿爾巴尼亞 355", "355");
        countryCodes.put("馬爾他 356", "356");
        countryCodes.put("芬蘭 358", "358");
        countryCodes.put("保加利亞 359", "359");
        countryCodes.put("立陶宛 370", "370");
        countryCodes.put("拉脫維亞 371", "371");
        countryCodes.put("愛沙尼亞 372", "372");
        countryCodes.put("烏克蘭 380", "380");
        countryCodes.put("克羅埃西亞 385", "385");
        countryCodes.put("斯洛維尼亞 386", "386");
        countryCodes.put("捷克 420", "420");
        countryCodes.put("斯洛伐克 421", "421");
        countryCodes.put("貝里斯 501", "501");
        countryCodes.put("薩爾瓦多 503", "503");
        countryCodes.put("巴拿馬 507", "507");
        countryCodes.put("玻利維亞 591", "591");
        countryCodes.put("汶萊 673", "673");
        countryCodes.put("香港 852", "852");
        countryCodes.put("澳門 853", "853");
        countryCodes.put("柬埔寨 855", "855");
        countryCodes.put("孟加拉 880", "880");
        countryCodes.put("馬爾地夫 960", "960");
        countryCodes.put("約旦 962", "962");
        countryCodes.put("敘利亞 963", "963");
        countryCodes.put("科威特 965", "965");
        countryCodes.put("沙烏地阿拉伯 966", "966");
        countryCodes.put("安曼 968", "968");
        countryCodes.put("阿拉伯聯合大公國 971", "971");
        countryCodes.put("以色列 972", "972");
        countryCodes.put("巴林 973", "973");
        countryCodes.put("外蒙古 976", "976");
        countryCodes.put("亞賽拜然 994", "994");
        countryCodes.put("喬治亞 995", "995");
        countryCodes.put("烏茲別克 998", "998");

        // 設置下拉選單資料
        countryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter gets the labels in the map's order, so spinner position i matches entry i of
        // countryCodes.values().
        countryAdapter.addAll(countryCodes.keySet());
        countrySpinner.setAdapter(countryAdapter);
        // Position 0 is the first entry put in, code 886.
        countrySpinner.setSelection(0); // 預設為台灣

        // 使用 post 確保在布局完成後更新顏色
        countrySpinner.post(new Runnable() {
            @Override
            public void run() {
                updateCountryTextColor();
            }
        });
    }
}
