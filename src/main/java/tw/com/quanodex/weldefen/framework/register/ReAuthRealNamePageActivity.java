/*
 * Shows a screen where the user types their real name again for re-authentication, and then sends
 * it through RegisterFlowPresenter.updateCName. The name field has a show/hide toggle. The bottom
 * left button is enabled only while the field has text, and tapping it opens an in-layout confirm
 * overlay that repeats the name. The presenter answers through the RegisterFlowView built in
 * onCreate: one callback leads to requestReAuth, one to ReAuthProcessingActivity or a dialog
 * chain, and one to a card submit call. Only the success path of requestReAuth reports RESULT_OK;
 * the other exits that set a result set RESULT_CANCELED.
 */
package tw.com.quanodex.weldefen.framework.register;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import api.ApiServiceHolder;
import api.ProgressObserver;
import app.base2.BaseActivity2;
import ui.listener.EntranceRouter;
import app.identity.EmptyRequestFactory;
import app.identity.LoginInfoObserver;
import app.identity.RegisterFlowPresenter;
import app.identity.SubmitCardCall;
import app.keyexchange.ObservableFactory;
import netrequest.NetworkApiClient;
import io.reactivex.Observable;
import app.res.ResourceIdBlockE;
import app.res.ResourceIdBlockF;
import app.rxschedulers.Schedulers;

import org.jetbrains.annotations.Nullable;

import retrofit2.Response;

import tw.com.quanodex.weldefen.framework.api.res.BaseResBody;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityReAuthRealNamePageBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

public class ReAuthRealNamePageActivity extends BaseActivity2 {

    /**
     * Created in onCreate after the view callbacks. showRegistrationSuccess reads this field when
     * it runs rather than capturing it, so the field is already assigned by the time the presenter
     * calls back.
     */
    public RegisterFlowPresenter presenter;

    /**
     * Must be assigned before initViews, since every listener set there goes through this binding.
     */
    public IcpSdkActivityReAuthRealNamePageBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is inflated first because initToolbar and initViews both expect the
        // layout to exist.
        binding = DataBindingUtil.setContentView(this, ResourceIdBlockE.icp_sdk_activity_re_auth_real_name_page);
        // These callbacks are how the presenter hands control back to this screen after its
        // requests finish.
        RegisterFlowPresenter.RegisterFlowView view = new RegisterFlowPresenter.RegisterFlowView() {
            @Override
            public void showOpenAccountSuccess() {
                // Asks the user to confirm before re-authenticating; only the confirm button
                // triggers requestReAuth.
                String content = getString(ResourceIdBlockF.re_auth_confirm_message);
                DialogUtils.showSimpleDialog(ReAuthRealNamePageActivity.this, getString(ResourceIdBlockF.dialog_title),
                        content, (dialog, which) -> {
                            requestReAuth(ReAuthRealNamePageActivity.this);
                        }, getString(ResourceIdBlockF.confirm_button_text));
            }

            @Override
            public void showLoginSuccess() {
                UserInfo userInfo = EntranceRouter.loadUserInfo(ReAuthRealNamePageActivity.this);
                // An updateIDImageType of 0 goes to the processing screen. A null userInfo or any
                // other value, for example 1, falls through to the dialog chain.
                if (userInfo != null && userInfo.getUpdateIDImageType() == 0) {
                    // Request code 3368 is the one onActivityResult checks, and that handler
                    // closes this screen as cancelled whatever the processing screen returns.
                    startActivityForResult(new Intent(ReAuthRealNamePageActivity.this, ReAuthProcessingActivity.class),
                            3368);
                } else {
                    String message = getString(ResourceIdBlockF.re_auth_required_message);
                    String cancelBtnText = getString(ResourceIdBlockF.close_button_text);
                    String confirmBtnText = getString(ResourceIdBlockF.next_button_text);
                    // The close button cancels right away. The next button opens a second confirm
                    // dialog in which both buttons also cancel, and one of them additionally opens
                    // a web page with ACTION_VIEW.
                    DialogUtils.showTwoButtonDialog(ReAuthRealNamePageActivity.this, message,
                            (dialog, which) -> {
                                closeWithCancel();
                            },
                            cancelBtnText,
                            (dialog, which) -> {
                                String title = getString(ResourceIdBlockF.dialog_title);
                                String contentText = getString(ResourceIdBlockF.re_auth_application_message);
                                DialogUtils.showConfirmDialog(ReAuthRealNamePageActivity.this, title, contentText,
                                        (closeDialog, closeWhich) -> {
                                            closeWithCancel();
                                        },
                                        getString(ResourceIdBlockF.close_button_text),
                                        (linkDialog, linkWhich) -> {
                                            // finish only schedules the close, so the
                                            // startActivity call that follows still runs from this
                                            // activity.
                                            closeWithCancel();
                                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://app.example/Links/uxzB"));
                                            startActivity(intent);
                                        },
                                        getString(ResourceIdBlockF.online_application_button_text));
                            },
                            confirmBtnText);
                }
            }

            @Override
            public void showRegistrationSuccess() {
                // The SubmitCardCall is created once and cached on the presenter, so later calls
                // reuse the same instance.
                RegisterFlowPresenter flowPresenter = presenter;
                NetworkApiClient apiClient = flowPresenter.apiClient;
                if (flowPresenter.submitCardCall == null) {
                    flowPresenter.submitCardCall = new SubmitCardCall();
                }
                SubmitCardCall call = flowPresenter.submitCardCall;
                EmptyRequestFactory requestFactory = new EmptyRequestFactory();
                LoginInfoObserver observer = new LoginInfoObserver(flowPresenter, flowPresenter.activity);
                // Runs the call with an empty request body; LoginInfoObserver receives both the
                // presenter and its activity to handle the reply.
                apiClient.subscribe(apiClient.execute(call, requestFactory), observer);
            }
        };
        // The presenter needs the finished view, so it is built only after the anonymous callbacks
        // exist.
        presenter = new RegisterFlowPresenter(this, view);
        initToolbar();
        initViews();
        // The title and toolbar are set through the presenter's activity reference, which is this
        // screen.
        RegisterFlowPresenter flowPresenter = presenter;
        BaseActivity2 activity = flowPresenter.activity;
        String title = activity.getString(ResourceIdBlockF.re_auth_real_name_page_title);
        activity.toolbar.setTextTitle(title);
        // Hides the toolbar's left arrow, leaving the dialogs and the bottom buttons as the ways
        // to move on.
        flowPresenter.activity.toolbar.setLeftArrowVisibility_TextView(false);
    }

    /**
     * Sends the re-auth request and ends this screen according to the outcome.
     */
    public final void requestReAuth(Activity activity) {
        // The success handler sets RESULT_OK and finishes. The failure handler shows the error and
        // finishes only when the dialog is dismissed, leaving the default cancelled result.
        ProgressObserver observer = new ProgressObserver(activity) {
            @Override
            public final void onResult(Object response) throws Exception {
                ReAuthRealNamePageActivity.this.setResult(Activity.RESULT_OK);
                ReAuthRealNamePageActivity.this.finish();
            }

            @Override
            public final void onFailure(Throwable throwable) {
                showError(throwable, (dialog, which) -> {
                            ReAuthRealNamePageActivity.this.finish();
                        }
                );
            }
        };

        // A new client is built for each call rather than shared with the presenter's apiClient.
        NetworkApiClient client = new NetworkApiClient(activity, new ApiServiceHolder());

        // The response is produced locally with fromCallable: Response.success wrapping a
        // BaseEncRes whose RtnCode is 1. It then goes through ObservableFactory.execute like other
        // requests.
        Observable requestObservable =
                Observable.fromCallable(() -> {
                    BaseResBody res = new BaseEncRes();
                    res.RtnCode = 1;
                    return Response.success(res);
                });

        new ObservableFactory(activity, client).execute(requestObservable)
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Wires up the name field, the toggle, the bottom button and the confirm overlay; onCreate
     * calls it once after initToolbar.
     */
    public final void initViews() {
        // In updateInputType a checked toggle means plain text, so the field starts out in its
        // visible state.
        binding.tbHideName.setChecked(true);
        binding.tbHideName.setOnClickListener(this::onHideNameToggle);

        binding.etUserName.setOnFocusChangeListener((view, b) -> onNameFocusChanged(view, b));

        // The button starts disabled because the field is empty. The click handler checks
        // emptiness again before showing the overlay.
        binding.bottom.disableLeftButton();
        binding.bottom.setOnClickLeft(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(binding.etUserName.getText().toString())) {
                    binding.dialog.setVisibility(View.VISIBLE);
                    binding.mask.setVisibility(View.VISIBLE);
                    binding.name.setText(binding.etUserName.getText().toString());
                }
            }
        });
        binding.etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text, even one space, enables the button; clearing the field disables it
                // again.
                if (!TextUtils.isEmpty(s)) {
                    binding.bottom.enableLeftButton();
                } else {
                    binding.bottom.disableLeftButton();
                }
            }
        });
        // Closing the overlay only hides the dialog and mask views, and the typed name stays in
        // the field.
        binding.returnFix.setOnClickListener(this::hideDialog);
        // The name is submitted only from the overlay's confirm button, after the user has seen it
        // repeated.
        binding.confirm.setOnClickListener(this::submitName);
    }

    /**
     * Losing focus (b false) unchecks the toggle and masks the name; gaining focus changes
     * nothing.
     */
    private void onNameFocusChanged(View v, boolean b) {
        if (!b) {
            // lost focus
            binding.tbHideName.setChecked(false);
            updateInputType();
        }
    }

    private void hideDialog(View view) {
        binding.dialog.setVisibility(View.GONE);
        binding.mask.setVisibility(View.GONE);
    }

    /**
     * Sends the field's text as it stands. Emptiness was already checked before the overlay could
     * open.
     */
    private void submitName(View view) {
        String name = binding.etUserName.getText().toString();
        presenter.updateCName(name);
    }

    private void onHideNameToggle(View v) {
        updateInputType();
    }

    /**
     * Called both on toggle taps and on focus loss, so the input type always follows the toggle's
     * current state.
     */
    public final void updateInputType() {
        // Checked gives TYPE_CLASS_TEXT. Unchecked adds TYPE_TEXT_VARIATION_PASSWORD, so a name
        // such as "Lin" shows as three dots.
        binding.etUserName.setInputType(binding.tbHideName.isChecked() ?
                InputType.TYPE_CLASS_TEXT :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // teminator to prevent cursor move to the head
        if (!TextUtils.isEmpty(binding.etUserName.getText())) {
            binding.etUserName.setSelection(binding.etUserName.getText().length());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3368 is handled, and the returned resultCode and data are ignored.
        switch (requestCode) {
            case 3368:
                // Reports a cancel to the caller whatever the processing screen returned.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * Shared exit for every dialog button that declines; it reports RESULT_CANCELED to the caller.
     */
    public final void closeWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
