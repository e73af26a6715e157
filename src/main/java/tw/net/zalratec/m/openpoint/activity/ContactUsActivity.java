/*
 * Shows a customer-service contact form, checks its fields and sends them as one mail request.
 * onCreate builds the views, wires the response handlers and the focus checks, then fetches the
 * question-type configuration. When that fetch succeeds it queries the member's phone, so the two
 * loads run one after the other. The parsed configuration fills an ordered map from group name to
 * sorted type records. The two wheel pickers and an optional GoPageModel from the intent use that
 * map to set the selected group, type name and type id. On send, validateForm gates submitForm,
 * which formats a subject and a <br>-separated body and posts them with the selected type id.
 */
package tw.net.zalratec.m.openpoint.activity;

import app.misc.CommonUtils;
import app.network.RetryingCall;
import app.link.Navigator;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import app.picker2.PickerDialogBuilder;
import app.picker2.WheelPickerDialogFragment;
import app.remote.GidConfigTask;
import app.remote.MemberRequest;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;
import ui.GidRecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_op_member.model.OPQueryMemberPhone;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.ContactUsQuestionJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.button.ButtonBottom;
import tw.net.zalratec.m.openpoint.view.input.InputEdit;
import tw.net.zalratec.m.openpoint.view.input.InputText;
import tw.net.zalratec.m.openpoint.view.picker.KeyList;

/**
 * 聯絡客服。
 */
public class ContactUsActivity extends BaseActivity implements WheelPickerDialogFragment.PickerCallback {

    /** 由 intent 帶入的 gopage 資訊 */
    private GoPageModel gopageModel;

    //view
    private InputText questionTypeInput;
    private InputText questionCategoryInput;
    private EditText questionEdit;
    private TextView questionErrorText;
    private InputEdit nameInput;
    private InputEdit accountInput;
    private InputEdit emailInput;
    private InputEdit phoneInput;
    private TextView phoneModelText;
    private TextView phoneSystemText;
    private TextView phoneVersionText;
    private TextView appVersionText;

    //typeList
    private LinkedHashMap<String, List<ContactUsQuestionJson.TypeRecord>> questionTypeMap = new LinkedHashMap<>();
    /**
     * Type records of the currently chosen group, taken from questionTypeMap by the group picker
     * or by the gopage preselection. It stays null until one of those runs, and while it is null
     * or empty the type picker does not open.
     */
    private List<ContactUsQuestionJson.TypeRecord> typeRecords;
    /**
     * Names shown in the two dropdowns. validateForm requires both to be non-empty, and submitForm
     * writes both into the mail subject.
     */
    private String selectedQuestionType;
    private String selectedCategory;
    /** 聯絡客服的問題種類代號，「提交聯絡客服」時需帶入 */
    private String selectedCategoryId;

    //api
    private AsyncFetchTask<GidConfigTask.GidConfigOutput> questionTypesCall;
    /**
     * Calls and handlers are kept in fields so that loadMemberPhone, sendContactMail and onDestroy
     * can cancel an earlier call before replacing it or leaving the screen.
     */
    private AsyncFetchTask<MemberRequest.MemberResult<OPQueryMemberPhone>> memberPhoneCall;
    private ResponseHandler2<OpxasConvertResponse<OPQueryMemberPhone>> memberPhoneRequest;
    private RetryingCall<SimpleResponseV2> sendMailCall;
    private ResponseHandler2<SimpleResponseV2> sendMailRequest;


    /**
     * Builds the launch intent. The extra key must match the one readGoPageExtra reads; a null
     * goPageModel simply means no group or type is preselected.
     */
    public static Intent getStartIntent(Context context, GoPageModel goPageModel){
        Intent intent = new Intent(context,ContactUsActivity.class);
        intent.putExtra("key_gopage", goPageModel);
        return intent;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.contact_us_activity);
        readGoPageExtra(getIntent());
        initView();
        // initRequests must run before loadQuestionTypes because the success path ends in
        // loadMemberPhone, which dispatches into memberPhoneRequest. initView must run before
        // setupListeners, since the listeners attach to the views it looks up.
        initRequests();
        setupListeners();
        loadQuestionTypes();
    }

    private void readGoPageExtra(Intent intent) {
        // gopageModel stays null when the extra is absent, and selectInitialType then skips
        // preselection.
        gopageModel = intent.getParcelableExtra("key_gopage");
    }


    private void initView(){
        titleBar.setMyTitle(getString( R.string.member_contact));
        titleBar.setLeftButton(3,"",v->onBackClick(v));

        accountInput = findViewById(R.id.member_contact_account);
        nameInput = findViewById(R.id.member_contact_name);
        emailInput = findViewById(R.id.member_contact_email);
        phoneInput = findViewById(R.id.member_contact_phone);
        questionTypeInput = findViewById(R.id.member_contact_question_type);
        questionCategoryInput = findViewById(R.id.member_contact_question_category);
        questionEdit = findViewById(R.id.member_contact_question);
        questionErrorText = findViewById(R.id.member_contact_question_error_text);
        phoneModelText = findViewById(R.id.member_contact_phone_model);
        phoneSystemText = findViewById(R.id.member_contact_phone_system);
        phoneVersionText = findViewById(R.id.member_contact_phone_version);
        appVersionText = findViewById(R.id.member_contact_app_version);
        ButtonBottom bottomBtn = findViewById(R.id.bottom_button);

        //name
        nameInput.setTitle(getString(R.string.member_contact_name));
        nameInput.setHint(getString(R.string.common_data_hint_pls));

        //name length
        nameInput.setInputFilter(new InputFilter[]{new InputFilter.LengthFilter(10)});
        //隱藏範例
        nameInput.setSampleVisible(false);

        //帳號
        accountInput.setTitle(getString(R.string.member_contact_account));
        accountInput.setHint(getString(R.string.common_data_hint_pls));
        //隱藏範例
        accountInput.setSampleVisible(false);

        //email
        emailInput.setTitle(getString(R.string.member_contact_email));
        emailInput.setHint(getString(R.string.common_data_hint_pls));
        //隱藏範例
        emailInput.setSampleVisible(false);

        //phone
        phoneInput.setTitle(getString(R.string.member_contact_phone));
        phoneInput.setHint(getString(R.string.common_data_hint_pls));

        //隱藏範例
        phoneInput.setSampleVisible(false);
        // The phone field is limited to 20 characters and a numeric keyboard. checkNotEmpty tests
        // only for emptiness, so no other format rule applies.
        phoneInput.setInputFilter(new InputFilter[]{new InputFilter.LengthFilter(20)});
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        //問題描述
        questionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});

        //問題類別
        questionTypeInput.getTitle().setText(getString(R.string.member_contact_question_type));
        questionTypeInput.getDropdown().setHint(getString(R.string.member_contact_question_type_category_hint));
        // Tapping the dropdown opens the group picker, and its result comes back to
        // onPickerComplete under the tag "picker_question_type".
        questionTypeInput.getDropdown().setOnClick(v->showQuestionTypePicker(v));

        //問題種類
        questionCategoryInput.getTitle().setText(getString(R.string.member_contact_question_category));
        questionCategoryInput.getDropdown().setHint(getString(R.string.member_contact_question_type_category_hint));
        // The type picker only opens once a group has set typeRecords; its result uses the tag
        // "picker_question_category".
        questionCategoryInput.getDropdown().setOnClick(v->showQuestionCategoryPicker(v));

        bottomBtn.setSingleButtonState(true,getString(R.string.btn_send));
        bottomBtn.showButtons(true, new ButtonBottom.ButtonBottomListener() {
            @Override
            public void onSingleClick() {
                GlobalApplication.sendEvent("聯絡客服_送出",null);
                // submitForm validates first, so a tap with bad fields only marks errors and shows
                // the alert, without sending anything.
                submitForm();
            }
            @Override
            public void onLeftClick() {

            }
            @Override
            public void onRightClick() {

            }
        });

        //手機資訊
        phoneModelText.setText(Build.MODEL);
        // The device fields are display-only. submitForm copies their text into the mail body.
        phoneSystemText.setText("Android");
        phoneVersionText.setText(Build.VERSION.RELEASE);
        // The app version shown and sent is a fixed string, not read from the package.
        appVersionText.setText("5.49.0");

    }

    private void initRequests() {
        memberPhoneRequest = new ResponseHandler2<>();
        memberPhoneRequest.setView(this);
        // On success the account field is filled and locked with the member's phone. The
        // separately registered response handler clears the field instead.
        memberPhoneRequest.setSuccessHandler((response, code) -> fillAccountFromPhone(response, code));
        memberPhoneRequest.setResponseHandler((response, code) -> clearAccount(response, code));
        sendMailRequest = new ResponseHandler2<>();
        sendMailRequest.setView(this);
        sendMailRequest.setSuccessHandler((response, code) -> onMailSent(response, code));
    }

    private void setupListeners() {
        nameInput.setCallBack(new InputEdit.InputListener() {
            // The flag stops the check from being re-entered while it is already running inside
            // this listener.
            boolean edit = false;
            @Override
            public void onTextChanged2(String text) { }
            @Override
            public void onFocusChanged(boolean focus) {
                // Checks run only when focus is lost, so errors appear after the user leaves the
                // field, not while typing.
                if (!focus) {
                    if (!edit) {
                        edit = true;
                        checkName(nameInput);
                        edit = false;
                    }
                }
            }
        });
        accountInput.setCallBack(new InputEdit.InputListener() {
            boolean edit = false;
            @Override
            public void onTextChanged2(String text) { }
            @Override
            public void onFocusChanged(boolean focus) {
                if (!focus) {
                    if (!edit) {
                        edit = true;
                        // This is the same empty-account rule that validateForm applies on send.
                        if (TextUtils.isEmpty(accountInput.getText())) {
                            accountInput.setError(getString(R.string.code_format_error));
                        }
                        edit = false;
                    }
                }
            }
        });
        emailInput.setCallBack(new InputEdit.InputListener() {
            boolean edit = false;
            @Override
            public void onTextChanged2(String text) { }
            @Override
            public void onFocusChanged(boolean focus) {
                if (!focus) {
                    if (!edit) {
                        edit = true;
                        checkEmail(emailInput);
                        edit = false;
                    }
                }
            }
        });
        phoneInput.setCallBack(new InputEdit.InputListener() {
            boolean edit = false;
            @Override
            public void onTextChanged2(String text) { }
            @Override
            public void onFocusChanged(boolean focus) {
                if (!focus) {
                    if (!edit) {
                        edit = true;
                        checkNotEmpty(phoneInput);
                        edit = false;
                    }
                }
            }
        });
        questionEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            boolean edit = false;
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!edit) {
                        edit = true;
                        checkQuestion(questionEdit.getText().toString());
                        edit = false;
                    }
                } else {
                    //焦點在問題描述上時，清除問題描述的錯誤訊息
                    questionErrorText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadQuestionTypes() {
        setLoading(true);
        // Only one record name is searched in the config output, and every other record is
        // ignored.
        questionTypesCall = new AsyncFetchTask<>(
                new GidConfigTask(),
                new TaskCallback.ValueCallback2<GidConfigTask.GidConfigOutput>() {
                    @Override
                    public void onSuccess(GidConfigTask.GidConfigOutput data) {
                        setLoading(false);
                        if (data.getRecords() != null && data.getRecords().size() > 0) {
                            for (GidRecord record : data.getRecords()) {
                                // Every record with this name is parsed. Because
                                // parseQuestionTypes clears the map first, the last match wins,
                                // and the preselection runs after each match.
                                if (record.getName().equals("GIDADB16P0S0S01")) {
                                    parseQuestionTypes(record);
                                    selectInitialType();
                                }
                            }
                        }
                        // The phone query starts whether or not the record was found, so an empty
                        // map still leads to the phone lookup.
                        loadMemberPhone();
                    }
                    @Override
                    public void onError(Throwable error) {
                        setLoading(false);
                        // On failure the phone query is never started, and the error is also
                        // reported through CommonUtils.
                        showAlertDialog(
                                "請稍候，再試試看！(MOB_A41)",
                                false,
                                finishClickListener);
                        CommonUtils.reportError();
                    }
                }
        );
        questionTypesCall.execute();
    }

    private void loadMemberPhone() {

        // The earlier phone query is cancelled before the field is replaced, so only the newest
        // one stays tracked.
        cancelMemberUsage(memberPhoneCall);
        setLoading(true);
        memberPhoneCall = new AsyncFetchTask<>(
                MemberRequest.newQueryMemberPhone(),
                new TaskCallback.ValueCallback2<MemberRequest.MemberResult<OPQueryMemberPhone>>() {
                    @Override
                    public void onSuccess(MemberRequest.MemberResult<OPQueryMemberPhone> data) {
                        setLoading(false);
                        // The result's data and code go through memberPhoneRequest, which routes
                        // them to the handlers registered in initRequests.
                        memberPhoneRequest
                                .dispatchResult(data.getData(), data.getCode());
                    }
                    @Override
                    public void onError(Throwable error) {
                        setLoading(false);
                        memberPhoneRequest.dispatchError(error);
                    }
                }
        );
        memberPhoneCall.execute();

    }

    private void fillAccountFromPhone(OpxasConvertResponse<OPQueryMemberPhone> data, int code) {

        // Only a non-null payload with a non-null phone changes the field. Otherwise the account
        // stays as typed and stays editable.
        if( data.getPayload() != null ){
            if (data.getPayload().getPhone() != null ) {
                accountInput.setText(data.getPayload().getPhone());
                accountInput.setEditEnable(false);
            }
        }

    }

    private void clearAccount(OpxasConvertResponse<OPQueryMemberPhone> data, int code) {
        // memberPhoneRequest 的後處理透過這裡清除手機號碼
        accountInput.setText("");
    }

    /**
     * 取得問題類別清單。
     * */
    private void parseQuestionTypes(GidRecord gidRecord) {
        // Clearing first means a later parse failure leaves only the entries added before it,
        // never entries from an earlier parse.
        questionTypeMap.clear();
        Gson gson = new Gson();
        try {
            String json = gidRecord.getValue();
            if (!TextUtils.isEmpty(json)) {
                //反斜線加倍後再解析
                json = json.replace("\\", "\\\\");
                ContactUsQuestionJson questionJson = gson.fromJson(json, ContactUsQuestionJson.class);
                if (questionJson.getQuestionOps() != null && questionJson.getQuestionOps().size() > 0) {
                    //排序
                    Collections.sort(questionJson.getQuestionOps(), (o1, o2) -> o1.getGroupSort() - o2.getGroupSort());
                    for (ContactUsQuestionJson.QuestionOps ops : questionJson.getQuestionOps()) {
                        // Groups with null or empty record lists are skipped, so every map value
                        // holds at least one record. A later group with the same name replaces an
                        // earlier one.
                        if (ops.getTypeRecords() != null && ops.getTypeRecords().size() > 0) {
                            //排序
                            Collections.sort(ops.getTypeRecords(), (o1, o2) -> o1.getTypeSort() - o2.getTypeSort());
                            questionTypeMap.put(ops.getGroupName(), ops.getTypeRecords());
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 若有帶 gopage 進來，則依據其 storeNo 找出問題類別、再根據 ticketId 找出問題種類。
     * */
    private void selectInitialType() {

        // With an empty map nothing is selected, and the gopage data is not consumed, so a later
        // call could still apply it.
        if( questionTypeMap.size()>0 ){

            if( gopageModel !=null ){
                String gopageStoreNo = gopageModel.getStoreNo();
                String gopageTicketId = gopageModel.getTicketId();

                //只套用一次，清除 gopage 資料
                gopageModel = null;
                
                // storeNo is looked up as a group name by exact match. An unknown or empty storeNo
                // leaves both dropdowns unselected.
                if( !TextUtils.isEmpty(gopageStoreNo) ){
                    List<ContactUsQuestionJson.TypeRecord> records = questionTypeMap.get(gopageStoreNo);
                    if( records!=null ){
                        //存在問題類別
                        questionTypeInput.getDropdown().setSelectedText(gopageStoreNo);
                        selectedQuestionType = gopageStoreNo;
                        typeRecords = records;
                        if( records.size()>0 ){
                            boolean hasSelectedType = false;
                            if( !TextUtils.isEmpty(gopageTicketId) ){
                                //gopage 有帶 ticketId 進來，則選定問題種類
                                for( ContactUsQuestionJson.TypeRecord record:typeRecords){
                                    // ticketId matches by substring of the type name, and the
                                    // first match in typeSort order wins. For example, ticketId
                                    // "B2" selects the first type name that contains "B2".
                                    if( record.getTypeName()!=null && record.getTypeName().contains(gopageTicketId) ){
                                        hasSelectedType = true;
                                        questionCategoryInput.getDropdown().setSelectedText(record.getTypeName());
                                        selectedCategory = record.getTypeName();
                                        selectedCategoryId = record.getTypeId();
                                        break;
                                    }
                                }
                            }
                            if( !hasSelectedType ){
                                //gopage 未帶 ticketId 進來，則選定第一個問題種類
                                //若傳入的 ticket id 不在 API回傳的清單中，也會選定第一個問題種類
                                ContactUsQuestionJson.TypeRecord record = typeRecords.get(0);
                                questionCategoryInput.getDropdown().setSelectedText(record.getTypeName());
                                selectedCategory = record.getTypeName();
                                selectedCategoryId = record.getTypeId();
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * 顯示問題類別對話框。
     * */
    private void showQuestionTypePicker(View v) {
        // Keys come out in map order, which is the groupSort order set in parseQuestionTypes.
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, List<ContactUsQuestionJson.TypeRecord>> entry : questionTypeMap.entrySet()) {
            keys.add(entry.getKey());
        }
        ArrayList<KeyList> list = new ArrayList<>();
        // All names go in one list, and onPickerComplete reads the chosen name as the first
        // element of its data.
        list.add(new KeyList(null, keys));
        // The open-dialog state set here is reset in onPickerDismiss for the same tag.
        questionTypeInput.getDropdown().setOpenDialog(true);
        new PickerDialogBuilder("picker_question_type")
                .setData(list,1,false)
                .setIndexes(null)
                .showInActivity(this);
    }

    /**
     * 依據選定的問題類別，決定問題種類。
     * */
    private void showQuestionCategoryPicker(View v) {
        // Nothing opens before a group is chosen, because the type list depends on typeRecords.
        if (typeRecords != null && typeRecords.size() > 0) {
            List<String> keys = new ArrayList<>();
            for (ContactUsQuestionJson.TypeRecord record : typeRecords) {
                keys.add(record.getTypeName());
            }
            ArrayList<KeyList> list = new ArrayList<>();
            list.add(new KeyList(null, keys));
            questionCategoryInput.getDropdown().setOpenDialog(true);
            new PickerDialogBuilder("picker_question_category")
                    .setData(list,1,false)
                    .setIndexes(null)
                    .showInActivity(this);
        }
    }


    /**
     * Runs every check without stopping at the first failure, so each bad field gets its error
     * marked, then shows a single alert. It returns true only when all checks pass. A missing
     * group or type only sets the flag and marks no field.
     */
    private boolean validateForm() {
        //判定姓名錯誤(姓名)
        boolean hasError = checkName(nameInput);

        //判定帳號錯誤
        if (TextUtils.isEmpty(accountInput.getText())) {
            accountInput.setError(getString(R.string.code_format_error));
            hasError = true;
        }

        //判定email錯誤
        if (checkEmail(emailInput)) {
            hasError = true;
        }

        //判定電話(手機)錯誤
        if (checkNotEmpty(phoneInput)) {
            hasError = true;
        }

        //判定問題類別錯誤
        if (TextUtils.isEmpty(selectedQuestionType)) {
            hasError = true;
        }

        //判定問題種類錯誤
        if (TextUtils.isEmpty(selectedCategory)) {
            hasError = true;
        }

        //判定問題描述錯誤
        if (checkQuestion(questionEdit.getText().toString())) {
            hasError = true;
        }

        if (hasError) {
            showAlertDialog(getString(R.string.code_format_error), false, null);
        }
        return !hasError;
    }

    /**
     * 檢查 email 格式是否符合規範，不符合則回傳 true。
     * */
    private boolean checkEmail(InputEdit emailInput) {
        // A null view counts as no error.
        if (emailInput == null) {
            //no email view
            return false;
        }
        boolean emailErr = true;
        String email = emailInput.getText();
        if (TextUtils.isEmpty(email)) {
            emailErr = true;
        } else {
            Pattern emailPattern = Pattern.compile("[a-zA-Z0-9+._%\\-]{1,64}" + "@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "" + "(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
            Matcher emailMatcher = emailPattern.matcher(email);
            // Neither part of the pattern allows '@', so any match contains exactly one '@'.
            // Because && evaluates matches() first, tmps[1] is only read after a match.
            String[] tmps = email.split("@");
            if (emailMatcher.matches() && tmps[0].length() <= 64 && tmps[1].length() <= 256) {
                //Pattern match, and names do not exceed 64 characters
                //信箱未超過 64 字元，@後面未超過 256 字元，則信箱格式檢查無誤
                emailErr = false;
            }
        }
        if (emailErr) {
            emailInput.setError(getString(R.string.code_format_error));
        }
        //判定email錯誤
        return emailErr;
    }

    /**
     * 檢查輸入框是否為空，空則回傳 true。
     * */
    private boolean checkNotEmpty(InputEdit inputEdit) {
        // valid is true when the field is empty, which is the error case that the method returns.
        boolean valid = false;
        if (inputEdit == null) {
            //no view
            return false;
        }
        if (TextUtils.isEmpty(inputEdit.getText())) {
            valid = true;
            inputEdit.setError(getString(R.string.code_format_error));
        }
        return valid;
    }

    /**
     * 檢查姓名是否為空、含中英文以外的字元或長度超過十個字，有誤則回傳 true。
     * */
    private boolean checkName(InputEdit nameInput) {
        boolean valid = false;
        if (nameInput == null) {
            //no name view
            return false;
        }
        String name = nameInput.getText();
        int nameLength = name.length();
        // Only Latin letters and CJK characters in U+4E00 to U+9FA5 are allowed. For example,
        // "王小明" passes, while "Amy Li" fails because of the space.
        if (TextUtils.isEmpty(name) || !Pattern.compile("[a-zA-Z\u4E00-\u9FA5]+").matcher(name).matches()) {
            valid = true;
        }
        // More than 10 characters is also an error, the same limit as the LengthFilter set in
        // initView.
        if (nameLength > 10) {
            valid = true;
        }
        if (valid) {
            nameInput.setError(getString(R.string.code_format_error));
        }
        //判定姓名錯誤
        return valid;
    }

    /**
     * Only emptiness is checked. Whitespace-only text passes, because TextUtils.isEmpty treats it
     * as non-empty.
     */
    private boolean checkQuestion(String question) {
        //判定問題描述錯誤
        boolean empty = TextUtils.isEmpty(question);
        if (empty) {
            questionErrorText.setVisibility(View.VISIBLE);
            questionErrorText.setText(R.string.code_format_error);
        }
        return empty;
    }

    private void submitForm() {

        if (!validateForm()) {
            return;
        }

        // The subject carries the chosen group and type names plus device info formatted by
        // CommonUtils.
        String subject = String.format(
                Locale.CHINESE,
                "【OPENPOINT APP】【%s/%s】- %s",
                selectedQuestionType,
                selectedCategory,
                CommonUtils.formatInfo(CommonUtils.getDeviceInfo())
        );

        // Newlines become <br> so the description fits the body, whose fields are separated by
        // <br>.
        String message = questionEdit.getText().toString().replace("\n","<br>");

        String content = String.format(Locale.CHINESE,
                "姓名：%s<br>OPENPOINT 帳號：%s<br>Email：%s<br>聯絡電話：%s<br>手機型號：%s<br>手機作業系統：%s<br>版本：%s<br>APP版本：%s<br>反應內容：<br>%s<br>",
                nameInput.getText(),
                accountInput.getText(),
                emailInput.getText(),
                phoneInput.getText(),
                phoneModelText.getText(),
                phoneSystemText.getText(),
                phoneVersionText.getText(),
                appVersionText.getText(),
                message);

        sendContactMail(subject, content);

    }

    private void sendContactMail(String subject, String content) {
        // Any earlier send is cancelled before a new one is created, so only the latest call stays
        // tracked for onDestroy.
        setLoading(true);
        cancelCall(sendMailCall);
        sendMailCall = ServiceRegistry.getInstance(this).getHttpClient()
                .memberApi().sendMail(subject, content, selectedCategoryId);
        sendMailCall.enqueue(new Callback<SimpleResponseV2>() {
            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                setLoading(false);
                sendMailRequest.dispatchError(t);
            }

            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                setLoading(false);
                // For a non-2xx reply, Retrofit's body() is null; it is passed along with the
                // status code to sendMailRequest.
                sendMailRequest
                        .dispatchResult(response.body(), response.code());
            }
        });
    }

    private void onMailSent(SimpleResponseV2 data, int code) {
        // On success control passes to Navigator with the action "sendMailSuccess", and this
        // screen changes no state of its own.
        Navigator.getInstance().handleAction(this, "sendMailSuccess");
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every outstanding call and handler so that no callback touches views after
        // destruction.
        cancelMemberUsage(memberPhoneCall);
        cancelMemberUsage(questionTypesCall);
        cancelCall(sendMailCall);
        cancelRequest(memberPhoneRequest);
        cancelRequest(sendMailRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(this,"聯絡客服");
    }

    @Override
    public void onPickerComplete(String tag, List<String> data, ArrayList<Integer> indexes) {
        if( tag.equals("picker_question_type") ){

            // A single-list picker returns one name. Choosing a group resets the type to that
            // group's first record, so a type from the previous group never stays selected.
            String selectedName = data.get(0);
            questionTypeInput.getDropdown().setSelectedText(selectedName);
            selectedQuestionType = selectedName;
            typeRecords = questionTypeMap.get(selectedName);
            if( typeRecords!=null ){
                if( typeRecords.size()>0 ){
                    ContactUsQuestionJson.TypeRecord record = typeRecords.get(0);
                    questionCategoryInput.getDropdown().setSelectedText(record.getTypeName());
                    selectedCategory = record.getTypeName();
                    selectedCategoryId = record.getTypeId();
                }
            }

        }else if( tag.equals("picker_question_category") ){

            String selectedName = data.get(0);
            questionCategoryInput.getDropdown().setSelectedText(selectedName);
            selectedCategory = selectedName;
            // The type id is found by an exact name match among the current group's records.
            if( typeRecords!=null ){
                if( typeRecords.size()>0 ){
                    for( ContactUsQuestionJson.TypeRecord record:typeRecords){
                        if( record.getTypeName()!=null && record.getTypeName().equals(selectedName) ){
                            selectedCategoryId = record.getTypeId();
                            break;
                        }
                    }
                }
            }

        }
    }

    @Override
    public void onPickerDismiss(String tag) {
        // Resets the open-dialog state that was set when this picker was shown.
        if( tag.equals("picker_question_type") ){
            questionTypeInput.getDropdown().setOpenDialog(false);
        }else if( tag.equals("picker_question_category") ){
            questionCategoryInput.getDropdown().setOpenDialog(false);
        }
    }

}
