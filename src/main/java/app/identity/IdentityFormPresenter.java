/*
 * Drives an identity registration form: it loads option lists, runs the birthday picker, derives
 * an age group from the chosen birthday and checks every form field against the shared
 * PaymentViewModel. The model's observable fields hold both the entered values and one error text
 * per field. Pickers write date parts into the model and then call validateAndShowError, which
 * re-runs validateField and toggles the page's bottom layout. loadOptions should run before any
 * birthday pick, because it resets the legal-representative flags and sets isMinor, which
 * updateAgeStatus reads. getValidationError repeats the same checks in the same order, adds an ID
 * photo check and returns only the first failing message.
 */
package app.identity;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import api.ApiServiceHolder;

import app.sdk.data.SdkAssetLoader;

import app.auth.AgeGroup;
import app.auth.DateFormatHolder;
import app.auth.DateUtils;
import app.auth.FieldType;
import app.auth.FieldValidator;
import app.auth.AppUtils;

import app.base2.BaseActivity2;

import app.util.DateParser;

import app.keyexchange.LoginFlow;

import app.selvevel.model.PaymentViewModel;

import netrequest.NetworkApiClient;

import app.register.RegisterAuthIdentityPage;

import app.res.ResourceIdBlockF;

import ui.listener.EntranceRouter;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecCheckVerifyStatus;

import validation.CompositeStringSource;

import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import tw.com.quanodex.weldefen.framework.file.model.AddressDistrict;
import tw.com.quanodex.weldefen.framework.file.model.District;
import tw.com.quanodex.weldefen.framework.file.model.IssueLoc;
import tw.com.quanodex.weldefen.framework.file.model.IssueType;
import tw.com.quanodex.weldefen.framework.file.model.LegalRepType;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.ui.activity.SpinnerActivity;

public final class IdentityFormPresenter {
    /**
     * Must be a RegisterAuthIdentityPage at run time, because validateAndShowError and loadOptions
     * cast it to that type.
     */
    public IdentityFormView view;

    public Activity activity;

    public PaymentViewModel model;
    public RegisterAuthIdentityPage page;
    public BaseActivity2 navigator;

    public CompositeStringSource stringSource;
    /**
     * Set by loadOptions once the current time is past a fixed cutoff; while it is true,
     * updateAgeStatus passes 18 instead of 20 to getAgeGroup.
     */
    public boolean isMinor = false;

    /**
     * Click callback of the birthday picker: clears the busy flag that showBirthDayPicker set and
     * refreshes the birthday error without changing the stored parts.
     */
    private void onBirthDayClicked(View v) {

        model.host.busy = false;
        this.validateAndShowError(FormField.BirthDay);
    }

    /**
     * Pick callback: splits the date into year, month and day, lets updateAgeStatus store or
     * reject them, then refreshes the birthday error.
     */
    private void onBirthDayPicked(Date date, View v) {

        model.host.busy = false;

        DateUtils.formatDate(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so a pick in March gives 2 and is stored as 3.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        this.updateAgeStatus(year, month, day);
        // Keep the text applyAgeStatus just wrote, because validateField below overwrites the same
        // field.
        String ageError = model.currency.get();

        this.validateAndShowError(FormField.BirthDay);
        // An underage or oldMan result empties the parts, so the birthday is invalid and
        // validateField has replaced the age-specific message with the generic prompt; restoring
        // it keeps the reason visible.
        if (!this.isBirthDayValid())
            model.currency.set(ageError);
    }

    /**
     * Opens the picker only when the host reports ready, and marks the host busy until one of the
     * two callbacks clears the flag.
     */
    public final void showBirthDayPicker() {
        if (model.host.isReady()) {

            model.host.busy = true;

            DateFormatHolder<SimpleDateFormat> dateFormat = DateUtils.taipeiDateFormat;

            Calendar minC = Calendar.getInstance();
            // Earliest selectable day; month 0 is January because Calendar months are zero-based.
            minC.set(1912, 0, 1);

            String maxDateStr = DateUtils.formatNow();

            Date maxDate;
            try {
                // The latest date starts from the current time as DateUtils formats it, parsed
                // back with the default format.
                maxDate = DateUtils.defaultDateFormat.parse(maxDateStr);

            } catch (Exception e) {

                int logLevel = AppUtils.DEBUG_LEVEL;
                Log.getStackTraceString(e);
                maxDate = null;
            }
            // The latest selectable birth date is 14 years before now.
            Calendar maxC = Calendar.getInstance();
            maxC.setTime(maxDate);
            maxC.add(Calendar.YEAR, -14);
            DialogUtils.showDatePicker(
                    activity,
                    this::onBirthDayPicked,
                    this::onBirthDayClicked,
                    minC, maxC);
        }
    }

    /**
     * Classifies a birthday with DateUtils.getAgeGroup against the current time and hands the
     * group to applyAgeStatus. If year, month or day is zero or less, it returns before anything
     * is stored.
     */
    public final void updateAgeStatus(int year, int month, int day) {
        if (FieldValidator.anyNonPositive(year, month, day)) {
            return;
        }

        // ax is 18 while isMinor is true and 20 otherwise, and it goes to getAgeGroup as the last
        // argument.
        int ax = this.isMinor ? 18 : 20;

        DateFormatHolder<SimpleDateFormat> dateFormat = DateUtils.taipeiDateFormat;

        AgeGroup ageState = AgeGroup.underage;

        try {

            String maxDateStr = DateUtils.formatNow();

            // The current time is formatted and parsed back to get the millisecond timestamp that
            // getAgeGroup compares against.
            Date maxDate = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(maxDateStr);

            ageState = DateUtils.getAgeGroup(year, month, day, maxDate.getTime(), ax);

        } catch (Exception e) {

            // Any failure in formatting, parsing or classifying falls back to underage, so
            // applyAgeStatus clears the birthday and shows the underage error.
            ageState = AgeGroup.underage;
        }
        this.applyAgeStatus(ageState, year, month, day);
    }

    /**
     * Only underage_close_to_adult and adult store the birthday. underage and oldMan set the
     * error text and clear birthday parts stored earlier.
     */
    public final void applyAgeStatus(AgeGroup ageState, int year, int month, int day) {

        switch (ageState) {
            case underage:
                model.zipCode.set("");
                model.country.set("");
                model.amount.set("");
                model.currency.set("未滿14歲無法註冊");
                break;
            case underage_close_to_adult:
                model.currency.set("");

                // Year is shown in the Minguo calendar.
                model.zipCode.set(
                        String.valueOf((year - 1911)));

                // Month and day are stored without padding: year 2000, month 5, day 3 is stored as
                // "89", "5" and "3".
                model.country.set(String.valueOf(month));
                model.amount.set(String.valueOf(day));
                model.osVersion = DateUtils.formatDateParts(year, month, day);

                model.ageGroup = ageState;
                // loading set to true makes validateField and getValidationError require the first
                // legal representative's name and ID number; a notice dialog whose close action
                // does nothing follows.
                model.loading.set(Boolean.TRUE);

                DialogUtils.showSimpleDialog(
                        this.activity,
                        this.activity.getString(ResourceIdBlockF.dialogTitle),
                        this.activity.getString(ResourceIdBlockF.minorRegisterNotice),
                        (dialog, which) -> {
                        }, this.activity.getString(ResourceIdBlockF.closeText)
                );

                break;
            case adult:
                model.currency.set("");

                model.zipCode.set(
                        String.valueOf((year - 1911)));

                model.country.set(String.valueOf(month));
                model.amount.set(String.valueOf(day));
                model.osVersion = DateUtils.formatDateParts(year, month, day);

                model.ageGroup = ageState;
                // Adult clears loading, so the legal-representative checks are skipped.
                model.loading.set(Boolean.FALSE);

                break;

            // Like underage, this branch leaves ageGroup, osVersion and loading as an earlier
            // accepted pick set them.
            case oldMan:
                model.zipCode.set("");
                model.country.set("");
                model.amount.set("");
                model.currency.set("年紀超過無法註冊");
                break;
            // Any other group changes nothing.
            default:
                break;
        }
    }

    /**
     * Stores a chosen district: the second argument fills sessionKey, which validateField checks
     * as the district, and the first fills terminal.
     */
    public final void setDistrictNames(String chineseName, String chineseZip) {
        model.sessionKey = chineseZip;
        model.terminal.set(chineseName);
    }

    /**
     * Runs every rule on each call and returns true only if all of them pass, but writes an error
     * text (empty when valid) only for the given field, so the other messages stay as they were.
     * For example, validateField(City) with an invalid username still returns false, yet it only
     * updates the city error.
     */
    public final boolean validateField(FormField field) {

        boolean isValid = this.isUserNameValid(model.cardNumber.get());

        if (field == FormField.UserName) {
            model.expiryDate.set(isValid ? "" : stringSource.getSecondary("RegexHint003"));
        }

        boolean birthDayValid = this.isBirthDayValid();

        if (!birthDayValid)
            isValid = false;

        if (field == FormField.BirthDay) {
            model.currency.set(birthDayValid ? "" : "請選擇出生年月日");
        }

        // Legal representative fields count only while loading is true, which applyAgeStatus sets
        // for underage_close_to_adult.
        if (model.loading.get()) {
            boolean repName1Valid = this.isUserNameValid(model.bankName.get());

            if (!repName1Valid)
                isValid = false;

            if (field == FormField.LegalRepName1) {
                model.bankCode.set(repName1Valid
                        ? ""
                        : "請輸入您的法定代理人姓名，不可包含英數字及空格，符號僅可接受「・」，不接受三連重複中文字。");
            }

            boolean repIdNo1Valid = this.isIdNoValid(model.accountNo.get());

            if (!repIdNo1Valid)
                isValid = false;

            if (field == FormField.LegalRepIcpIDNO1) {
                model.accountName.set(repIdNo1Valid ? "" : "請輸入您法定代理人的身份證字號");
            }

            // The second representative is checked only while agreed is true; setLegalRepType sets
            // it to false for "3", and loadOptions resets it to false.
            if (model.agreed.get()) {
                boolean repName2Valid = this.isUserNameValid(model.startDate.get());

                if (!repName2Valid)
                    isValid = false;

                if (field == FormField.LegalRepName2) {
                    model.endDate.set(repName2Valid
                            ? ""
                            : "請輸入您的法定代理人姓名，不可包含英數字及空格，符號僅可接受「・」，不接受三連重複中文字。");
                }

                boolean repIdNo2Valid = this.isIdNoValid(model.note.get());

                if (!repIdNo2Valid)
                    isValid = false;

                if (field == FormField.LegalRepIcpIDNO2) {
                    model.status.set(repIdNo2Valid ? "" : "請輸入您法定代理人的身份證字號");
                }
            }
        }

        // token holds the selected city's Value, the same key openDistrictPicker matches against.
        boolean cityValid = FieldValidator.isNotEmpty(model.token);

        if (!cityValid)
            isValid = false;
        if (field == FormField.City) {
            model.channel.set(cityValid ? "" : "請選擇您的縣市");
        }

        boolean districtValid = FieldValidator.isNotEmpty(model.sessionKey);

        if (!districtValid)
            isValid = false;

        if (field == FormField.District) {
            model.batch.set(districtValid ? "" : "請選擇您的鄉鎮市區");
        }

        boolean addressValid = FieldValidator.isNotEmpty(model.cvv.get());

        if (!addressValid)
            isValid = false;

        if (field == FormField.Address) {
            model.holderName.set(addressValid ? "" : "請輸入正確的地址資料");
        }

        boolean emailValid =
                FieldValidator.validateField(validator.rules, FieldType.email, model.phone.get(), true);

        if (!emailValid)
            isValid = false;

        if (field == FormField.Email) {
            model.email.set(emailValid ? "" : stringSource.getSecondary("RegexHint004"));
        }

        // The applicant's ID number is read from model.address and checked with the same rule that
        // isIdNoValid uses.
        boolean idNoValid = validator.validate(FieldType.identityNumber, model.address.get());

        if (!idNoValid)
            isValid = false;

        if (field == FormField.IDNo) {
            model.city.set(idNoValid ? "" : stringSource.getSecondary("RegexHint005"));
        }

        boolean issueDateValid = this.isIssueDateValid();

        if (!issueDateValid)
            isValid = false;

        if (field == FormField.IssueDate) {
            model.errorMessage.set(issueDateValid ? "" : "請選擇您的發證日期");
        }

        boolean issueLocValid = FieldValidator.isNotEmpty(model.deviceId);

        if (!issueLocValid)
            isValid = false;

        if (field == FormField.IssueLoc) {
            model.authCode.set(issueLocValid ? "" : "請選擇您的發證地點");
        }

        boolean issueTypeValid = FieldValidator.isNotEmpty(model.appVersion);

        if (!issueTypeValid)
            isValid = false;

        if (field == FormField.IssueType) {
            model.label.set(issueTypeValid ? "" : "請選擇領補換類別");
        }
        return isValid;
    }

    /**
     * Returns the message of the first failing check, or null when all pass. The order matches
     * validateField, plus an ID photo check after the representative fields, so a form with a
     * valid name but no birthday gets the birthday prompt before anything else is checked.
     */
    public final String getValidationError() {

        // App settings decide whether ID card photos are required, with one flag for the
        // representative path and one for the regular path.
        ResDecCheckVerifyStatus appConfig = EntranceRouter.loadAppSettings(this.activity);

        if (!this.isUserNameValid(model.cardNumber.get()))
            return stringSource.getSecondary("RegexHint003");

        if (!this.isBirthDayValid())
            return "請選擇出生年月日";

        if (model.loading.get()) {
            if (!this.isUserNameValid(model.bankName.get()))
                return "請輸入您的法定代理人姓名，不可包含英數字及空格，符號僅可接受「・」，不接受三連重複中文字。";

            if (!this.isIdNoValid(model.accountNo.get()))
                return "請輸入您法定代理人的身份證字號";

            if (model.agreed.get()) {
                if (!this.isUserNameValid(model.startDate.get()))
                    return "請輸入您的法定代理人姓名，不可包含英數字及空格，符號僅可接受「・」，不接受三連重複中文字。";

                if (!this.isIdNoValid(model.note.get()))
                    return "請輸入您法定代理人的身份證字號";
            }

            // Both cached images on IdCardRecognizer must be present; if either is missing, the
            // user is asked for the photo.
            if (appConfig.isMinorRegIdPhoto()) {
                if (IdCardRecognizer.cachedBytes == null || IdCardRecognizer.cachedBytesAlt ==
                        null) {
                    return "請拍攝身分證";
                }
            }
        } else {
            if (appConfig.isRegIdPhoto()) {
                if (IdCardRecognizer.cachedBytes == null || IdCardRecognizer.cachedBytesAlt ==
                        null) {
                    return "請拍攝身分證";
                }
            }
        }

        if (!FieldValidator.isNotEmpty(model.token))
            return "請選擇您的縣市";

        if (!FieldValidator.isNotEmpty(model.sessionKey))
            return "請選擇您的鄉鎮市區";

        if (!FieldValidator.isNotEmpty(model.cvv.get()))
            return "請輸入正確的地址資料";

        if (!FieldValidator.validateField(validator.rules, FieldType.email, model.phone.get(), true))
            return stringSource.getSecondary("RegexHint004");

        if (!validator.validate(FieldType.identityNumber, model.address.get()))
            return stringSource.getSecondary("RegexHint005");

        if (!this.isIssueDateValid())
            return "請選擇您的發證日期";

        if (!FieldValidator.isNotEmpty(model.deviceId))
            return "請選擇您的發證地點";

        if (!FieldValidator.isNotEmpty(model.appVersion))
            return "請選擇領補換類別";
        return null;
    }

    /**
     * Stores the chosen representative type; the second argument goes to userId and the first to
     * remark. Only "3" as the second argument turns the second representative's checks off; any
     * other value, null included, turns them on.
     */
    public final void setLegalRepType(String code, String name) {
        model.userId = name;
        model.remark.set(code);

        model.agreed.set("3".equals(name) ? Boolean.FALSE : Boolean.TRUE);
    }

    /**
     * Builds the district list for the selected city and opens SpinnerActivity from the page with
     * request code 1001. It returns without opening anything when no city is chosen, when no
     * AddressDistrict matches the city, or when the match has no districts.
     */
    public final void openDistrictPicker() {

        if (FieldValidator.isNotEmpty(model.token) == false)
            return;

        ArrayList<Map.Entry<String, String>> ds = new ArrayList<>();

        AddressDistrict[] sts = SdkAssetLoader.loadAddressDistricts(this.activity);

        for (AddressDistrict st : sts) {
            // Only the first entry whose trimmed Value equals token is used; the break ends the
            // search there.
            if (st.Value.trim().equals(model.token)) {
                for (District cs : st.Data) {
                    ds.add(new AbstractMap.SimpleEntry<>(
                            cs.Value.trim(),
                            cs.Text));
                }
                break;
            }
        }

        if (ds.size() <= 0)
            return;

        // busy is set only when the host is ready, as in showBirthDayPicker.
        if (model.host.isReady()) {

            model.host.busy = true;

            SpinnerActivity.startForResult(this.page,
                    1001,
                    ds);
        }
    }

    /**
     * The issue date counts as chosen when the three parts that setIssueDate writes to orderId,
     * merchantName and description are all positive.
     */
    public final boolean isIssueDateValid() {

        boolean validate =
                FieldValidator.allPositive(model.orderId.get(), model.merchantName.get(),
                        model.description.get());
        return validate;
    }

    /**
     * Stores an issue date only when DateUtils.isOnOrAfterCutoff accepts it; otherwise the earlier
     * parts and the error text stay unchanged. The year is stored after subtracting 1911, so 2020
     * becomes "109".
     */
    public final void setIssueDate(int year, int month, int day) {
        if (FieldValidator.anyNonPositive(year, month, day)) {
            return;
        }

        if (DateUtils.isOnOrAfterCutoff(year, month, day)) {

            model.errorMessage.set("");

            model.orderId.set(String.valueOf((year - 1911)));
            model.merchantName.set(String.valueOf(month));
            model.description.set(String.valueOf(day));

            // channelCode receives the full date as DateUtils.formatDateParts builds it.
            model.channelCode = DateUtils.formatDateParts(year, month, day);
        }
    }

    /**
     * Re-validates after one field changes and shows the bottom layout while any check fails.
     */
    public final void validateAndShowError(FormField field) {
        boolean valid = this.validateField(field);
        ((RegisterAuthIdentityPage) this.view).setBottomLayoutVisible(!valid);
    }

    /**
     * Prepares the page: sets the title, shows the bottom layout, turns the legal-representative
     * checks off and builds four lists of (trimmed Value, Text) pairs for representative types,
     * cities, issue locations and issue types. One try block covers every step, so an exception
     * stops the rest; for example, a failing city load leaves the issue lists unset and isMinor
     * unchanged.
     */
    public final void loadOptions() {

        try {
            BaseActivity2 hostActivity = (BaseActivity2) ((RegisterAuthIdentityPage) this.view).getActivity();
            hostActivity.setToolbarTitle("身分驗證");

            ((RegisterAuthIdentityPage) this.view).setBottomLayoutVisible(true);

            // Both representative checks start off until a birthday or a representative type turns
            // them on.
            model.loading.set(Boolean.FALSE);
            model.agreed.set(Boolean.FALSE);

            AddressDistrict[] sts = null;
            IssueLoc[] ils = null;
            IssueType[] its = null;

            ArrayList<Map.Entry<String, String>> reps = new ArrayList<>();
            LegalRepType[] rs = SdkAssetLoader.loadLegalRepTypes(this.activity);
            for (int i = 0; i < rs.length; i++) {
                reps.add(new AbstractMap.SimpleEntry<>(
                        rs[i].Value.trim(),
                        rs[i].Text));
            }
            model.summaryItems = reps;

            ArrayList<Map.Entry<String, String>> sms = new ArrayList<>();
            sts = SdkAssetLoader.loadAddressDistricts(this.activity);
            for (int i = 0; i < sts.length; i++) {
                sms.add(new AbstractMap.SimpleEntry<>(
                        sts[i].Value.trim(),
                        sts[i].Text));
            }
            model.detailItems = sms;

            ArrayList<Map.Entry<String, String>> ils1 = new ArrayList<>();
            ils = SdkAssetLoader.loadIssueLocations(this.activity);
            for (int i = 0; i < ils.length; i++) {
                ils1.add(new AbstractMap.SimpleEntry<>(
                        ils[i].Value.trim(),
                        ils[i].Text));
            }
            model.menuItems = ils1;

            ArrayList<Map.Entry<String, String>> its1 = new ArrayList<>();
            its = SdkAssetLoader.loadIssueTypes(this.activity);
            for (int i = 0; i < its.length; i++) {
                its1.add(new AbstractMap.SimpleEntry<>(
                        its[i].Value.trim(),
                        its[i].Text));
            }
            model.extraItems = its1;

            // After this date the lower age threshold applies.
            Date dateObj =
                    DateParser.parse(
                            "yyyy-MM-dd hh:mm:ss",
                            "2023-01-10 00:00:00");
            this.isMinor = new Date().after(dateObj);

            if (this.isMinor)
                model.currency.set(activity.getString(ResourceIdBlockF.birthDayNotice));
        } catch (Exception e) {

            int logLevel = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }
    }

    /**
     * Used for the applicant's name and for both representative names.
     */
    public final boolean isUserNameValid(String value) {

        return validator.validate(FieldType.userName, value);
    }

    public final boolean isIdNoValid(String value) {

        return validator.validate(FieldType.identityNumber, value);
    }

    /**
     * A birthday counts as chosen once applyAgeStatus has stored all three parts; the underage and
     * oldMan branches empty them, which makes this false.
     */
    public final boolean isBirthDayValid() {

        boolean validate =
                FieldValidator.allPositive(model.zipCode.get(), model.country.get(),
                        model.amount.get());
        return validate;
    }

    /**
     * Shows a confirm dialog before verification is complete; the listener passed after the logout
     * label starts a new LoginFlow with the uploader and the navigator.
     */
    public final void showLogoutDialog() {

        DialogUtils.showConfirmDialog(
                activity,
                this.activity.getString(ResourceIdBlockF.dialogTitle),
                "您的身分驗證尚未完成，是否要先登出待下次登入時繼續驗證",
                null,
                this.activity.getString(ResourceIdBlockF.logoutText),
                (dialog, which) -> {
                    new LoginFlow(uploader, navigator, false).start();
                },
                this.activity.getString(ResourceIdBlockF.closeText)
        );
    }

    public FieldValidator validator;

    public NetworkApiClient uploader;

    /**
     * activity must be a BaseActivity2, because it is cast for navigator. The validator shares the
     * string source used for hint texts, and the uploader is the client later passed to LoginFlow.
     */
    public IdentityFormPresenter(Activity activity, RegisterAuthIdentityPage page,
                          PaymentViewModel model, IdentityFormView view) {

        this.navigator = (BaseActivity2) activity;

        this.activity = activity;
        this.page = page;

        this.model = model;
        this.view = view;
        this.stringSource = new CompositeStringSource(activity);
        this.validator = new FieldValidator(this.stringSource);
        this.uploader = new NetworkApiClient(this.activity, new ApiServiceHolder());
    }

    /**
     * Names the field whose error text validateField updates; the rules themselves run for every
     * field regardless.
     */
    public enum FormField {
        UserName,
        BirthDay,
        LegalRepName1,
        LegalRepIcpIDNO1,
        LegalRepName2,
        LegalRepIcpIDNO2,
        City,
        District,
        Address,
        Email,
        IDNo,
        IssueDate,
        IssueLoc,
        IssueType
    }

    /**
     * Empty type; the presenter casts its view to RegisterAuthIdentityPage to reach the page.
     */
    public interface IdentityFormView {

    }
}
