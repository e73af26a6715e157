/*
 * Drives ID-card scanning. startRecognition asks for camera and storage permissions, configures
 * the recognition SDK for a two-page capture, and starts detection with a callback that is given
 * this object. Results arrive through onRecognitionResult, which copies the card fields held in
 * recognitionResult into the registration identity form's presenter. They can also arrive through
 * handleRecognitionError, which turns an SDK code into flags for that same method and its dialogs.
 * The constructor builds one progress dialog, and onRecognitionResult dismisses it once it passes
 * its success check. The two static byte arrays are shared by all instances and are cleared
 * whenever a recognizer is created.
 */
package app.identity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.miterio.cgimagerecognitionsdk.sdk.CGImageRecognitionSDK;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import address.AddressParser;
import address.ParsedAddress;

import app.auth.FieldValidator;
import app.base2.BaseActivity2;
import app.permission.PendingRequest;
import app.permission.PermissionHelper;
import app.register.RegisterAuthIdentityPage;
import app.selvevel.model.ViewModelHolder;
import app.res.ResourceIdBlockF;

import base.BaseFragment;

import idcard.IdCardInfo;
import idcard.IssueLookup;

import java.util.ArrayList;
import java.util.LinkedList;

import tw.com.quanodex.weldefen.framework.config.miterio.PageConfig;
import tw.com.quanodex.weldefen.framework.config.miterio.SDKConfig;
import tw.com.quanodex.weldefen.framework.file.model.AddressDistrict;
import tw.com.quanodex.weldefen.framework.file.model.District;
import tw.com.quanodex.weldefen.framework.file.model.IssueLoc;
import tw.com.quanodex.weldefen.framework.file.model.IssueType;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * 身分證辨識
 */
public final class IdCardRecognizer {
    public BaseActivity2 callback;
    public ViewModelHolder cardModel;
    public BaseFragment scanView;
    public CGImageRecognitionSDK recognitionSdk;

    public LinkedList pendingItems = new LinkedList<>();

    /**
     * The activity must be a BaseActivity2, or the cast throws ClassCastException. The static
     * caches are cleared first, so every new recognizer starts with both arrays null.
     */
    public IdCardRecognizer(Activity activity, BaseFragment fragment, ViewModelHolder model) {
        callback = (BaseActivity2) activity;
        scanView = fragment;
        cardModel = model;

        IdCardRecognizer.clearCachedBytes();
        // [2]辨識進度
        progressDialog = DialogUtils.createProgressDialog(activity);
        progressDialog.setMessage("辨識中請稍後");
    }

    /**
     * Set by handleRecognitionError just before it calls onRecognitionResult, and read there to
     * decide whether the retry hint dialog appears.
     */
    public boolean showResultDialog = false;
    /**
     * Created once in the constructor and reused for every scan; it is only dismissed, never
     * recreated.
     */
    public ProgressDialog progressDialog = null;

    // [3]辨識結果回應處理
    public final void onRecognitionResult(final Context context, boolean hasOriginalImage, boolean success) {
        if (success == false) {
            return;
        }

        if (hasOriginalImage) {
            progressDialog.dismiss();
            if (showResultDialog) {
                DialogUtils.showSimpleDialog(context,
                        "",
                        context.getString(ResourceIdBlockF.recognizeRetryHint),
                        null,
                        context.getString(ResourceIdBlockF.ok));
            }
            return;
        }

        IdCardInfo recognitionResult = this.recognitionResult;
        // With no card data stored, progress is closed and the form is left as it is.
        if (recognitionResult == null) {
            progressDialog.dismiss();
            return;
        }
        if (scanView instanceof RegisterAuthIdentityPage) {
            IdentityFormPresenter presenter = ((RegisterAuthIdentityPage) scanView).presenter;
            // An empty recognized value is skipped, so the field keeps whatever it already held.
            if (!TextUtils.isEmpty(recognitionResult.getName())) {
                presenter.model.cardNumber.set(recognitionResult.getName());
            }
            // 民國年轉西元年
            presenter.updateAgeStatus(recognitionResult.getBirthdayROCYear() + 1911,
                    recognitionResult.getBirthdayMonth(),
                    recognitionResult.getBirthdayDay());
            // The issue date uses the same ROC-to-Gregorian offset, e.g. ROC year 100 becomes
            // 2011.
            presenter.setIssueDate(recognitionResult.getIssueROCYear() + 1911,
                    recognitionResult.getIssueMonth(),
                    recognitionResult.getIssueDay());

            // The issue place and type are matched against the app's option lists. When a text has
            // no match, null comes back and that field is left untouched, so validation runs only
            // for fields that were actually filled.
            IssueLoc issueLoc = IssueLookup.findIssueLoc(presenter.activity, recognitionResult.getIssuePlace());
            if (issueLoc != null) {
                presenter.model.deviceId = issueLoc.Value;
                presenter.model.trace.set(issueLoc.Text);
                presenter.validateAndShowError(IdentityFormPresenter.FormField.IssueLoc);
            }

            IssueType issueType = IssueLookup.findIssueType(presenter.activity, recognitionResult.getIssueType());
            if (issueType != null) {
                presenter.model.appVersion = issueType.Value;
                presenter.model.response.set(issueType.Text);
                presenter.validateAndShowError(IdentityFormPresenter.FormField.IssueType);
            }

            if (FieldValidator.isNotEmpty(recognitionResult.getId())) {
                presenter.model.address.set(recognitionResult.getId());
            }

            // The city is matched first, and the district is searched only inside that city's
            // Data, so a district is never set without its city. setDistrictNames("", "") clears
            // any earlier district before the new city is validated. The street detail is stored
            // even when the city did not match.
            ParsedAddress parsedAddress = AddressParser.parse(recognitionResult.getAddress());
            if (parsedAddress != null) {
                AddressDistrict city = AddressParser.findCity(presenter.activity, parsedAddress.city);
                if (city != null) {
                    presenter.model.token = city.Value;
                    presenter.model.reference.set(city.Text);
                    presenter.setDistrictNames("", "");
                    presenter.validateAndShowError(IdentityFormPresenter.FormField.City);
                    District district = AddressParser.findDistrict(city.Data, parsedAddress.district);
                    if (district != null) {
                        presenter.setDistrictNames(district.Text, district.Value);
                        presenter.validateAndShowError(IdentityFormPresenter.FormField.District);
                    }
                }
                if (FieldValidator.isNotEmpty(parsedAddress.detail)) {
                    presenter.model.cvv.set(parsedAddress.detail);
                }
            }
        }
        // Reached after the form has been filled, and also for fragments that are not a
        // RegisterAuthIdentityPage.
        progressDialog.dismiss();
    }

    /**
     * Card data read by onRecognitionResult; startRecognition resets it to null before each
     * detection, so an earlier card cannot be applied again.
     */
    public IdCardInfo recognitionResult;

    // [5]設定辨識規則
    public final void startRecognition() {
        Runnable openCamera = new Runnable() {
            @Override
            public void run() {
                // [1]初始變數
                recognitionResult = null;
                // recognitionSdk must be assigned before this runnable runs.
                CGImageRecognitionSDK sdkClient = recognitionSdk;
                ArrayList<PageConfig> pages = new ArrayList<PageConfig>();

                // Two page entries, index 0 with mode 0 and index 1 with mode 1, each with its own
                // next-step button text; their count matches the DetectPageSize of 2 set below.
                PageConfig frontPage = new PageConfig();
                frontPage.setIndex(0);
                frontPage.setMode(0);
                frontPage.setNextStepButtonText("拍反面");

                pages.add(frontPage);

                PageConfig backPage = new PageConfig();
                backPage.setIndex(1);
                backPage.setMode(1);
                backPage.setNextStepButtonText("完成");

                pages.add(backPage);

                // Lenient parsing accepts the hand-written JSON below. With HTML escaping off, the
                // hint texts are written back unchanged when the config is serialized for
                // readConfig.
                Gson gson = new GsonBuilder().setLenient()
                        .disableHtmlEscaping()
                        .create();
                String defaultConfig = "{\n \"DetectMode\": 1,\n \"AutoDetectThreshold\": 50,\n \"AutoDetectingHint\": \"尋找證件中\",\n \"BlackScreenTransparency\": 60,\n \"DetectBorderColor\": \"#82d900\",\n \"DetectType\": 1,\n \"DetectCore\": 1,\n \"DetectGuideHint\": \"請將證件對準方框\",\n \"DetectHintDisplayTimeout\": 5,\n \"DetectPageSize\": 0,\n \"DetectPreviewGuideHint\": \"請確認四個端點有對準證件四個角，如沒有對準可手動調整\",\n \"Orientation\": 1,\n \"Mode\": 0,\n \"NextStepButtonText\": \"拍下一張\",\n \"Pages\": [],\n \"ScreenOrientation180Hint\": \"請將手機轉至橫式拍照\",\n \"ScreenOrientationHint\": \"請將手機轉180度拍照\"\n}\n";
                // The JSON supplies the defaults and the setters override some of them: DetectCore
                // goes from 1 to 2, DetectPageSize from 0 to 2, and the empty Pages array is
                // replaced by the two pages.
                SDKConfig sdkConfig = gson.fromJson(defaultConfig, SDKConfig.class);
                sdkConfig.setDetectType(1);
                sdkConfig.setDetectCore(2);
                sdkConfig.setOrientation(1);
                sdkConfig.setDetectPageSize(2);

                sdkConfig.setPages(pages);

                // The config is read before startDetect is called, and ImageDetectCallback
                // receives this recognizer.
                sdkClient.readConfig(gson.toJson(sdkConfig));
                recognitionSdk.startDetect(callback, new ImageDetectCallback(IdCardRecognizer.this));
            }
        };
        Fragment pageView = scanView;
        // [4]Request permission
        String[] permissions = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        String rationale = pageView.getString(ResourceIdBlockF.cameraPermissionRationale);
        PendingRequest pendingRequest = new PendingRequest();
        pendingRequest.action = openCamera;
        pendingRequest.rationale = rationale;
        // 已取得權限時直接開啟相機
        if (PermissionHelper.requestPermissions(pageView, permissions, pendingRequest)) {
            openCamera.run();
        }
    }

    /**
     * Static, so shared by every instance; cleared by clearCachedBytes, which each constructor
     * calls.
     */
    public static byte[] cachedBytes;

    public static byte[] cachedBytesAlt;

    public static void clearCachedBytes() {
        cachedBytes = null;
        cachedBytesAlt = null;
    }

    // [4]辨識結果回應處理
    public final void handleRecognitionError(Activity activity, final int errorCode) {
        boolean hasOriginalImage = false;
        if (errorCode != 25028) {
            hasOriginalImage = true;
        }
        boolean success = false;
        if (errorCode == 25999) {
            success = true;
        }
        showResultDialog = success == false && hasOriginalImage;
        onRecognitionResult(activity, hasOriginalImage, true);

        if (success == false) return;

        // This check always holds here, because success is only true for 25999.
        if (errorCode == 25999) {
            String message = activity.getString(ResourceIdBlockF.recognizeFailedMessage);
            DialogUtils.showSimpleDialog(activity,
                    activity.getString(ResourceIdBlockF.alertTitle),
                    message,
                    null,
                    activity.getString(ResourceIdBlockF.ok));
        }
    }
}
