/*
 * Re-verifies an ID card's issue details. onCreate creates a VerifyData model and a
 * ReVerifyIdPresenter, then sends a BindInfoRequest through the presenter's API client.
 * onViewCreated wires the date, location and submit clicks, sets the toolbar, shows the masked
 * stored ID and loads issue locations from assets. Picked dates are validated before they reach
 * the presenter's model, and the location comes back from SpinnerActivity through
 * onActivityResult. submitVerify records the checked issue type and sends the re-verify request,
 * while verifyId, reached from the retry dialog, runs a status-check chain whose result goes to
 * SubmitObserver.
 */
package app.register;

import ui.listener.EntranceRouter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.auth.AppUtils;
import app.auth.ClickDebouncer;
import app.auth.DateUtils;
import app.auth.FieldValidator;
import app.base2.BaseActivity2;
import app.identity.BindInfoCallback;
import app.identity.BindInfoRequest;
import app.identity.ReVerifyIdPresenter;
import app.identity.ICashBaseCallback;
import app.identity.ICashBaseRequest;
import app.keyexchange.BaseRequestFactory;
import app.keyexchange.CheckVerifyStatusCallback;
import app.keyexchange.SecondaryRequest;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.sdk.data.AddressDistrictListType;
import app.sdk.data.IssueLocListType;
import app.sdk.data.SdkAssetLoader;
import api.ApiServiceHolder;
import app.rxschedulers.Schedulers;
import app.util.DateParser;
import app.verify.VerifyData;
import base.BaseFragment;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import io.reactivex.Observable;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentReVerifyIdPageBinding;
import tw.com.quanodex.weldefen.framework.file.model.IssueLoc;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.ui.activity.SpinnerActivity;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

public final class ReVerifyIdFragment extends BaseFragment implements ReVerifyIdPresenter.VerifyCallback {
    public static final String TAG;
    public IcpSdkFragmentReVerifyIdPageBinding binding;
    /**
     * Its busy flag is cleared in onActivityResult once the location picker returns, whatever the
     * outcome.
     */
    public ClickDebouncer loadingState;
    public ReVerifyIdPresenter presenter;
    /**
     * Created in onCreate and replaced by showVerifyData. submitVerify, onActivityResult and
     * showVerifyData write into it, so they need onCreate to have run with an activity attached.
     */
    public VerifyData verifyModel;
    /**
     * Starts empty and is replaced by the parsed asset list in onViewCreated when parsing
     * succeeds; showVerifyData looks up location names here.
     */
    public List<IssueLoc> issueLocations;

    static {
        int unused = AppUtils.DEBUG_LEVEL;
        TAG = ReVerifyIdFragment.class.getName();
    }

    public ReVerifyIdFragment() {
        new ArrayList<>();
        this.issueLocations = new ArrayList<>();
        new ArrayList<>();
        this.loadingState = new ClickDebouncer();
    }

    private void submitVerify(View view) {
        // Maps the checked radio button to issue type 1, 2 or 3; with none checked, the model
        // keeps whatever type it already had.
        if (this.binding.rbRegisterIdIssuedFirst.isChecked()) {
            this.verifyModel.setIssueType("1");
        } else if (this.binding.rbRegisterIdIssuedSupply.isChecked()) {
            this.verifyModel.setIssueType("2");
        } else if (this.binding.rbRegisterIdIssuedReissue.isChecked()) {
            this.verifyModel.setIssueType("3");
        }
        ReVerifyIdPresenter presenter = this.presenter;
        VerifyData data = this.verifyModel;
        // The callback reports back to the presenter, using the presenter's activity.
        ICashBaseCallback callback = new ICashBaseCallback(presenter, presenter.activity);
        NetworkApiClient apiClient = presenter.apiManager;
        // The request object is created on the first submit and reused on later ones.
        if (presenter.verifier == null) {
            presenter.verifier = new ICashBaseRequest();
        }
        // execute pairs that request object with the presenter's re-verify body built from data,
        // and subscribe hands the outcome to callback.
        apiClient.subscribe(apiClient.execute(presenter.verifier, presenter.buildReVerifyRequest(data)), callback);
    }

    /**
     * Year, month and day all open the same picker, since one chosen date fills all three fields.
     */
    private void onYearClicked(View view) {
        showDatePicker();
    }

    private void onMonthClicked(View view) {
        showDatePicker();
    }

    private void onDayClicked(View view) {
        showDatePicker();
    }

    private void onLocationClicked(View view) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity to read assets from or to start the spinner with.
        if (activity == null) {
            return;
        }
        List<Map.Entry<String, String>> entryList = new ArrayList<>();
        // Each entry maps the trimmed location value to its display text; that key is what
        // onActivityResult writes to the model.
        for (IssueLoc loc : SdkAssetLoader.loadIssueLocations(activity)) {
            entryList.add(new AbstractMap.SimpleEntry<>(loc.Value.trim(), loc.Text));
        }
        // Request code 1002 must match the one checked in onActivityResult.
        SpinnerActivity.startForResult(this, 1002, entryList);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached here because the binding exists only after onCreateView.
        this.binding.tvReVerifyIdYear.setOnClickListener(v -> ReVerifyIdFragment.this.onYearClicked(v));
        this.binding.tvReVerifyIdMonth.setOnClickListener(v -> ReVerifyIdFragment.this.onMonthClicked(v));
        this.binding.tvReVerifyIdDay.setOnClickListener(v -> ReVerifyIdFragment.this.onDayClicked(v));
        this.binding.tvReVerifyIdLocation.setOnClickListener(v -> ReVerifyIdFragment.this.onLocationClicked(v));
        this.binding.bottomLayout.setOnClickLeft(v -> ReVerifyIdFragment.this.submitVerify(v));
        this.binding.bottomLayout.restoreLeftButtonBackground();
        Context context = getActivity();
        if (context != null) {
            // Only a BaseActivity2 host gets the title and a hidden left arrow; the rest of the
            // setup runs for any host.
            if (context instanceof BaseActivity2) {
                BaseActivity2 baseAct = (BaseActivity2) context;
                baseAct.setToolbarTitle(context.getString(ResourceIdBlockF.reVerifyIdTitle));
                baseAct.toolbar.setLeftArrowVisibility_TextView(false);
            }
            UserInfo userInfo = EntranceRouter.loadUserInfo(context);
            if (userInfo != null) {
                // Until bind info arrives, the field shows the stored user's number passed through
                // maskAccount. showVerifyData later replaces it with the model's id when that id
                // is non-empty.
                this.binding.tvReVerifyIdNo.setText(AppUtils.maskAccount(4, userInfo.getIdno()));
            }
            List<IssueLoc> locations = loadListFromAsset(context, "icp_sdk_issue_location.txt", new IssueLocListType().getType());
            // A null result from a missing or unparsable asset keeps the current list, so location
            // lookups then find nothing.
            if (locations != null) {
                this.issueLocations = locations;
            }
            loadListFromAsset(context, "icp_sdk_address_district.txt", new AddressDistrictListType().getType());
        }
    }

    /**
     * Reads the asset as text and lets Gson parse it into type; null text or any exception gives
     * null. T is unchecked, so the caller's variable type must agree with type.
     */
    private <T> T loadListFromAsset(Context context, String assetPath, Type type) {
        T result;
        T result2 = null;
        try {
            String jsonData = SdkAssetLoader.readAssetText(context, assetPath);
            if (jsonData == null) {
                result = null;
            } else {
                result = new Gson().fromJson(jsonData, type);
            }
            result2 = result;
        } catch (Exception e) {
            int i = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
        }
        return result2;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the location picker's request code.
        if (requestCode == 1002) {
            // Cleared before the outcome check, so a cancelled pick also frees the debouncer.
            this.loadingState.busy = false;
            // -1 is Activity.RESULT_OK; a cancelled or empty result leaves both the label and the
            // model unchanged.
            if (resultCode == -1 && data != null) {
                // The extra holds the entry built in onLocationClicked: its key is the location
                // value and its value is the display text.
                Map.Entry<String, String> localData = (Map.Entry<String, String>) data.getSerializableExtra("SpinnerActivity.Result_Data");
                if (localData != null) {
                    this.binding.tvReVerifyIdLocation.setText(localData.getValue());
                    this.verifyModel.setIssueLocation(localData.getKey());
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        // Without an activity, neither the model nor the presenter is created and no query is
        // sent.
        if (activity != null) {
            this.verifyModel = new VerifyData();
            ReVerifyIdPresenter presenter = new ReVerifyIdPresenter(activity, this, this.verifyModel);
            this.presenter = presenter;
            BindInfoCallback callback = new BindInfoCallback(presenter, activity);
            NetworkApiClient apiClient = presenter.apiManager;
            // Created on first use and kept on the presenter for later queries.
            if (presenter.queryRequest == null) {
                presenter.queryRequest = new BindInfoRequest();
            }
            // The query goes out with the presenter's empty body, and its result reaches
            // BindInfoCallback.
            apiClient.subscribe(apiClient.execute(presenter.queryRequest, presenter.emptyRequest()), callback);
        }
    }

    public final void showVerifyData(VerifyData data) {
        // Null data changes nothing; otherwise data becomes the current model and the fields are
        // refilled from it.
        if (data != null) {
            this.verifyModel = data;
            // An empty id leaves the masked number set in onViewCreated.
            if (!TextUtils.isEmpty(this.verifyModel.getId())) {
                this.binding.tvReVerifyIdNo.setText(this.verifyModel.getId());
            }
            if (!TextUtils.isEmpty(this.verifyModel.getIssueDate())) {
                Calendar cd = Calendar.getInstance();
                // The date is read as yyyyMMdd. For example, a year of 2015 shows as 2015 - 1911 =
                // 104, and Calendar's zero-based month 2 shows as 3; the day is shown unchanged.
                cd.setTime(DateParser.parse("yyyyMMdd", this.verifyModel.getIssueDate()));
                // Shown as a Minguo (ROC) calendar year
                cd.add(1, -1911);
                this.binding.tvReVerifyIdYear.setText(String.valueOf(cd.get(1)));
                this.binding.tvReVerifyIdMonth.setText(String.valueOf(cd.get(2) + 1));
                this.binding.tvReVerifyIdDay.setText(String.valueOf(cd.get(5)));
            }
            String locValue = this.verifyModel.getIssueLocation();
            // Every entry whose Value equals the model's value sets the label to its Text, so with
            // duplicate values the last one wins; no match leaves the label as it was.
            if (!TextUtils.isEmpty(locValue) && this.issueLocations != null) {
                for (IssueLoc loc : this.issueLocations) {
                    if (loc.Value.equals(locValue)) {
                        this.binding.tvReVerifyIdLocation.setText(loc.Text);
                        this.verifyModel.setIssueLocation(loc.Value);
                    }
                }
            }
        }
    }

    public final void showDatePicker() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // One Calendar serves both limits: the max is taken before the calendar is moved back
            // 20 years for the min, and swapping these steps would break the range. If today falls
            // in year Y, the earliest pick is the same day in Y - 20.
            Calendar today = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(activity, (view, year, month, day) -> ReVerifyIdFragment.this.onDateSet(view, year, month, day), today.get(Calendar.YEAR), today.get(2), today.get(5));
            DatePicker datePicker = datePickerDialog.getDatePicker();
            datePicker.setMaxDate(today.getTimeInMillis());
            today.add(1, -20);
            datePicker.setMinDate(today.getTimeInMillis());
            datePickerDialog.show();
        }
    }

    private void onDateSet(DatePicker view, int year, int month, int day) {
        // Shown as a Minguo (ROC) calendar year
        this.binding.tvReVerifyIdYear.setText(String.valueOf(year - 1911));
        // DatePicker months are zero-based, so 1 is added for display and for validation.
        this.binding.tvReVerifyIdMonth.setText(String.valueOf(month + 1));
        this.binding.tvReVerifyIdDay.setText(String.valueOf(day));
        ReVerifyIdPresenter presenter = this.presenter;
        int issueMonth = month + 1;
        // Only a date that is not in the future and passes validation is stored; otherwise the
        // fields show the pick but the model keeps its previous date.
        if (!DateUtils.isFutureDate(year, issueMonth, day) && FieldValidator.isValidDate(year, issueMonth, day)) {
            VerifyData data = presenter.idInfo;
            // Skipped if the presenter has no idInfo. After storing, presenter.callback is cast to
            // ReVerifyIdFragment, which holds because onCreate built the presenter with this
            // fragment.
            if (data != null) {
                // The year is joined with the month and the day, each passed through padTwoDigits,
                // to form the string that showVerifyData parses as yyyyMMdd.
                data.setIssueDate(year + presenter.padTwoDigits(issueMonth) + presenter.padTwoDigits(day));
                ((ReVerifyIdFragment) presenter.callback).showVerifyData(presenter.idInfo);
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, ResourceIdBlockE.icp_sdk_fragment_re_verify_id_page, container, false);
        new NetworkApiClient(getContext(), new ApiServiceHolder());
        return this.binding.getRoot();
    }

    public final void showRetryDialog() {
        Activity activity = getActivity();
        // Only a LoginOrRegisterActivity host gets the dialog; confirming runs verifyId with that
        // activity.
        if (activity instanceof LoginOrRegisterActivity) {
            DialogUtils.showMessageDialog(activity, getString(ResourceIdBlockF.reVerifyIdRetryMessage), (dialog, which) -> ReVerifyIdFragment.this.onConfirmClicked(activity, dialog, which));
        }
    }

    private void onConfirmClicked(Activity activity, DialogInterface dialogInterface, int i) {
        verifyId(activity);
    }

    public final void verifyId(Activity activity) {
        // The activity serves both as the progress context and as the activity that SubmitObserver
        // casts when a result arrives.
        SubmitObserver observer = new SubmitObserver(activity, activity);
        NetworkApiClient apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
        RequestChain chain = apiClient.chain(
                Observable.fromCallable(() -> {
                    BaseResBody body = new BaseEncRes();
                    body.RtnCode = 1;
                    return Response.success(body);
                }),
                new SecondaryRequest(),
                new BaseRequestFactory());
        // The response handler is set before schedulers are applied and before the chain is
        // subscribed.
        chain.setResponseHandler(new CheckVerifyStatusCallback(activity));
        apiClient.applySchedulers(chain, true);
        // The work runs on a background scheduler and results go to SubmitObserver.
        // SubmitObserver rebuilds the screen, so it observes on the main thread (as in RealNameFragment).
        chain.observable.subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
