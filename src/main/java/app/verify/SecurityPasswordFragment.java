package app.verify;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import app.auth.AppUtils;
import app.auth.FieldValidator;
import app.auth.ViewActionListener;
import base.BaseFragment;
import app.model.CardStatusModel;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import app.res.ColorIds;
import res.LayoutIds;
import res.StringIds;
import security.SecurityCheckCall;
import security.SecurityCheckHandler;
import security.SecurityCheckRequest;
import security.SecurityPasswordCall;
import security.SecurityPasswordHandler;
import security.SecurityPasswordObserver;
import security.SecurityPasswordPresenter;
import security.SecurityPasswordRequest;
import steps.SessionCheck;
import steps.SessionCheckRequest;
import steps.StatusCall;
import steps.StatusHandler;
import steps.StatusRequest;
import tw.com.lanrifen.keyboard.KeyPressListener;
import security.SecurityPasswordType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetSecurityPasswordPageBinding;

/**
 * Security password page with a second keypad for confirmation. Layout, hints and buttons depend
 * on the SecurityPasswordType passed to newInstance.
 */
public final class SecurityPasswordFragment extends BaseFragment implements ViewActionListener, SecurityPasswordPresenter.PasswordView {
    public final static String TAG;
    public CardStatusModel viewModel;
    public SecurityPasswordPresenter presenter;
    public IcpSdkFragmentSetSecurityPasswordPageBinding binding;

    static {
        // reading the field makes sure AppUtils is loaded first
        int flags = AppUtils.DEBUG_LEVEL;
        TAG = SecurityPasswordFragment.class.getName();
    }

    /**
     * The type goes into the bundle under "SetSecurityPasswordType", the key y1 reads back.
     */
    public static SecurityPasswordFragment newInstance(final SecurityPasswordType securityPwdType) {
        final SecurityPasswordFragment fragment = new SecurityPasswordFragment();
        final Bundle args = new Bundle();
        args.putSerializable("SetSecurityPasswordType", securityPwdType);
        fragment.G2(args);
        return fragment;
    }

    @Override
    public final View y1(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.r1(savedInstanceState);
        this.binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_set_security_password_page, container, false);
        this.viewModel = new CardStatusModel();
        this.presenter = new SecurityPasswordPresenter(this.K(), this, this.viewModel, this);
        this.binding.setSetSecurityPasswordPageModel(this.viewModel);
        this.binding.setSetSecurityPasswordPagePresenter(this.presenter);
        // Called with the current password from the first keypad.
        this.binding.nativeKeyboardPasswordLayout.setBtnOnClickListener(new KeyPressListener() {
            @Override
            public final void onKeyPress(final String password) {
                final SecurityPasswordPresenter presenter = SecurityPasswordFragment.this.presenter;
                // The weak-pattern checks run only at exactly six characters. Each failing check
                // sets the same message, which is cleared only when all three pass. Other lengths
                // leave the last message in place.
                if (password.length() == 6) {
                    if (presenter.hasRepeatedDigits(password)) {
                        presenter.model.passwordError.set(presenter.activity.getString(StringIds.weakSecurityPassword));
                    }
                    if (presenter.hasAscendingDigits(password)) {
                        presenter.model.passwordError.set(presenter.activity.getString(StringIds.weakSecurityPassword));
                    }
                    if (presenter.hasDescendingDigits(password)) {
                        presenter.model.passwordError.set(presenter.activity.getString(StringIds.weakSecurityPassword));
                    }
                    if (!presenter.hasDescendingDigits(password) && !presenter.hasRepeatedDigits(password) && !presenter.hasAscendingDigits(password)) {
                        presenter.model.passwordError.set("");
                    }
                }
                // A valid password passes false to setInputLocked, which unlocks the confirmation
                // keypad, and closes the first keyboard. An invalid one leaves the lock as it was.
                final boolean valid = presenter.isValid(password);
                if (valid) {
                    ((SecurityPasswordFragment) presenter.callback).setDoubleConfirmEnabled(!valid);
                    presenter.view.binding.nativeKeyboardPasswordLayout.closeKeyboard(presenter.baseActivity);
                }
                // updateBottomButtons(false) enables the buttons and true disables them. They are
                // enabled only while both entries match.
                if (presenter.passwordsMatch(password, presenter.view.binding.doubleConfirmNativeKeyboardPasswordLayout.getPassword())) {
                    ((SecurityPasswordFragment) presenter.callback).updateBottomButtons(false);
                } else {
                    ((SecurityPasswordFragment) presenter.callback).updateBottomButtons(true);
                }
            }
        });
        // Tapping the first field clears both entries, so the confirmation has to be typed again
        // against the new password.
        this.binding.nativeKeyboardPasswordLayout.setLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                SecurityPasswordFragment.this.presenter.resetPassword();
                SecurityPasswordFragment.this.presenter.resetDoubleConfirm();
            }
        });
        this.binding.doubleConfirmNativeKeyboardPasswordLayout.setBtnOnClickListener(new KeyPressListener() {
            @Override
            public final void onKeyPress(final String password) {
                final SecurityPasswordPresenter presenter = SecurityPasswordFragment.this.presenter;
                final String firstPassword = presenter.view.getPassword();
                // Only registerSet sets the mismatch message here. Other types leave confirmError
                // untouched.
                switch (presenter.model.type) {
                    case registerSet: {
                        ObservableField<String> errorField;
                        String message;
                        if (!FieldValidator.isSame(firstPassword, password)) {
                            errorField = presenter.model.confirmError;
                            message = "\u5169\u6b21\u5b89\u5168\u5bc6\u78bc\u8f38\u5165\u4e0d\u540c";
                        } else {
                            errorField = presenter.model.confirmError;
                            message = "";
                        }
                        errorField.set(message);
                        break;
                    }
                    default:
                        break;
                }
                // The confirmation keyboard closes at six or more characters. A null password
                // skips this.
                if (password != null && password.length() >= 6) {
                    presenter.view.binding.doubleConfirmNativeKeyboardPasswordLayout.closeKeyboard(presenter.baseActivity);
                }
                // Same rule as the first keypad: buttons enabled only while both entries match.
                if (presenter.passwordsMatch(presenter.view.getPassword(), password)) {
                    ((SecurityPasswordFragment) presenter.callback).updateBottomButtons(false);
                } else {
                    ((SecurityPasswordFragment) presenter.callback).updateBottomButtons(true);
                }
            }
        });
        this.binding.doubleConfirmNativeKeyboardPasswordLayout.setLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                SecurityPasswordFragment.this.presenter.resetDoubleConfirm();
            }
        });
        final View view = this.binding.getRoot();
        final SecurityPasswordPresenter presenter = this.presenter;
        // The bundle must hold a type; switching on a null enum below throws NullPointerException.
        final Bundle arguments = this.T();
        if (arguments != null) {
            final SecurityPasswordType type = (SecurityPasswordType) arguments.getSerializable("SetSecurityPasswordType");
            presenter.model.type = type;
        }
        final SecurityPasswordPresenter current = this.presenter;
        current.baseActivity.setPageTitle("\u8a2d\u5b9a\u516d\u4f4d\u6578\u5b89\u5168\u5bc6\u78bc");
        // enabled picks the bar. False means the single bottomLayoutComponent and true means
        // bottomLayoutComponentTwo. updateBottomButtons relies on the same flag.
        switch (current.model.type) {
            case registerSet: {
                current.model.title.set(current.baseActivity.getString(StringIds.securityPasswordLabel));
                current.model.colorRes.set(ColorIds.securityPasswordNormal);
                // registerSet hides the confirmation and uses only the single bar.
                current.model.confirmVisible.set(Boolean.FALSE);
                current.model.enabled = false;
                final SecurityPasswordFragment fragment = current.view;
                fragment.binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
                fragment.binding.bottomLayoutComponentTwo.setVisibility(View.GONE);
                break;
            }
            case recoverySet: {
                current.baseActivity.hideBackButton();
                current.model.title.set(current.baseActivity.getString(StringIds.securityPasswordLabel));
                current.model.colorRes.set(ColorIds.securityPasswordNormal);
                current.model.confirmVisible.set(Boolean.TRUE);
                current.model.enabled = true;
                current.view.setHintVisible(true);
                final SecurityPasswordFragment fragment = current.view;
                fragment.binding.securityPasswordDescription.setText("\u8acb\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                fragment.binding.doubleConfirmSecurityPasswordDescription.setText("\u518d\u6b21\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                final SecurityPasswordFragment target = current.view;
                // enabled was just set to true, so only this branch runs.
                if (current.model.enabled) {
                    target.binding.bottomLayoutComponent.setVisibility(View.GONE);
                    target.binding.bottomLayoutComponentTwo.setVisibility(View.VISIBLE);
                    target.binding.bottomLayoutComponentTwo.initButtons();
                    break;
                }
                target.binding.bottomLayoutComponent.setVisibility(View.GONE);
                target.binding.bottomLayoutComponentTwo.setVisibility(View.GONE);
                break;
            }
            // Like recoverySet but with the maturity label and color and the bottom hint instead
            // of the top one. Both bars are visible.
            case maturityDateSet: {
                current.baseActivity.hideBackButton();
                current.model.title.set(current.baseActivity.getString(StringIds.maturitySecurityPasswordLabel));
                current.model.colorRes.set(ColorIds.securityPasswordMaturity);
                current.model.confirmVisible.set(Boolean.TRUE);
                current.model.enabled = true;
                current.view.setHintVisible(false);
                final SecurityPasswordFragment fragment = current.view;
                fragment.binding.securityPasswordDescription.setText("\u8acb\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                fragment.binding.doubleConfirmSecurityPasswordDescription.setText("\u518d\u6b21\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                final SecurityPasswordFragment target = current.view;
                if (current.model.enabled) {
                    target.binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
                    target.binding.bottomLayoutComponent.applyMaturityStyle();
                    target.binding.bottomLayoutComponentTwo.setVisibility(View.VISIBLE);
                    target.binding.bottomLayoutComponentTwo.initButtons();
                    break;
                }
                target.binding.bottomLayoutComponent.setVisibility(View.GONE);
                target.binding.bottomLayoutComponentTwo.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
        ((SecurityPasswordFragment) current.callback).setDoubleConfirmEnabled(true);
        ((SecurityPasswordFragment) current.callback).updateBottomButtons(true);
        return view;
    }

    public final String getPassword() {
        return this.binding.nativeKeyboardPasswordLayout.getPassword();
    }

    /**
     * True shows the top hint and hides the bottom one; false does the reverse.
     */
    public final void setHintVisible(final boolean isResetMode) {
        if (isResetMode) {
            this.binding.relativeTopHint.setVisibility(View.VISIBLE);
            this.binding.relativeBottomHint.setVisibility(View.GONE);
        } else {
            this.binding.relativeTopHint.setVisibility(View.GONE);
            this.binding.relativeBottomHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True disables and false enables. viewModel.enabled picks which bar is touched.
     */
    public final void updateBottomButtons(final boolean success) {
        if (success) {
            if (this.viewModel.enabled) {
                this.binding.bottomLayoutComponentTwo.disableButtons();
            } else {
                this.binding.bottomLayoutComponent.disableButton();
            }
        } else if (this.viewModel.enabled) {
            this.binding.bottomLayoutComponentTwo.enableButtons();
        } else {
            this.binding.bottomLayoutComponent.enableButton();
        }
    }

    /**
     * True locks input on the confirmation keypad.
     */
    public final void setDoubleConfirmEnabled(final boolean enabled) {
        this.binding.doubleConfirmNativeKeyboardPasswordLayout.setInputLocked(enabled);
    }

    /**
     * Security check, session check, then status call, chained in that order. This observer gets
     * false; onViewClick's gets true.
     */
    public final void subscribeSecurityCheck(final View view) {
        final SecurityPasswordPresenter presenter = this.presenter;
        final NetworkApiClient apiClient = presenter.apiClient;
        // Created once per presenter and reused.
        if (presenter.securityCheckCall == null) {
            presenter.securityCheckCall = new SecurityCheckCall();
        }
        final RequestChain chain = apiClient.createChain(presenter.securityCheckCall, new SecurityCheckRequest());
        final Activity activity = presenter.activity;
        final NetworkApiClient client = presenter.apiClient;
        final SecurityCheckHandler handler = new SecurityCheckHandler(activity);
        final SecurityPasswordObserver observer = new SecurityPasswordObserver(presenter, activity, false);
        chain.setResultHandler(handler);
        final RequestChain sessionChain = client.appendCall(chain, new SessionCheck.Call(), new SessionCheckRequest());
        sessionChain.setResponseHandler(new SessionCheck.Handler(activity));
        final RequestChain statusChain = client.appendCall(sessionChain, new StatusCall(), new StatusRequest());
        statusChain.setResponseHandler(new StatusHandler(activity));
        client.execute(statusChain, true);
        statusChain.observable.D(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Confirm and cancel both go through handleBack.
     */
    @Override
    public final void onConfirm() {
        this.presenter.handleBack();
    }

    @Override
    public final void onCancel() {
        this.presenter.handleBack();
    }

    /**
     * Submits the password request built from the presenter, followed by the same session and
     * status steps as subscribeSecurityCheck.
     */
    @Override
    public final void onViewClick(final View v) {
        final SecurityPasswordPresenter presenter = this.presenter;
        final NetworkApiClient apiClient = presenter.apiClient;
        if (presenter.securityPasswordCall == null) {
            presenter.securityPasswordCall = new SecurityPasswordCall();
        }
        final RequestChain chain = apiClient.createChain(presenter.securityPasswordCall, new SecurityPasswordRequest(presenter));
        final Activity activity = presenter.activity;
        final NetworkApiClient client = presenter.apiClient;
        final SecurityPasswordHandler handler = new SecurityPasswordHandler(presenter, activity);
        final SecurityPasswordObserver observer = new SecurityPasswordObserver(presenter, activity, true);
        chain.setResultHandler(handler);
        final RequestChain sessionChain = client.appendCall(chain, new SessionCheck.Call(), new SessionCheckRequest());
        sessionChain.setResponseHandler(new SessionCheck.Handler(activity));
        final RequestChain statusChain = client.appendCall(sessionChain, new StatusCall(), new StatusRequest());
        statusChain.setResponseHandler(new StatusHandler(activity));
        client.execute(statusChain, true);
        statusChain.observable.D(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
