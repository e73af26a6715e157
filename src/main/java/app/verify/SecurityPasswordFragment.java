/*
 * Security password setup page with two keypad fields, a first entry and a confirmation.
 * newInstance stores the page type, and onCreateView copies it into the CardStatusModel. The type
 * then sets the toolbar arrow, labels, hint placement and which bottom bar is used. Key listeners
 * on both fields rate weak entries, compare the pair and switch the active bottom button through
 * updateBottomButtons. Submitting and the security check each build a chained request through the
 * presenter's dispatcher and report to SetLockResponseHandler on the main thread.
 */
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
import app.security.ApiResultTestPredicate;
import app.security.EmptyRequestBuilder;
import app.security.ResponseErrorPredicate;
import app.security.SetLockResponseHandler;
import app.security.EncryptedApiCallT;
import app.security.SecurityPasswordPresenter;
import security.SecurityCheckCall;
import security.SecurityPasswordRequest;
import app.keyexchange.ConfirmRequestFactory;
import app.keyexchange.LoginCall;
import app.keyexchange.LoginCallback;
import app.keyexchange.StatusCallA;
import app.keyexchange.VerifyStatusConsumer;
import tw.com.lanrifen.keyboard.KeyPressListener;
import security.SecurityPasswordType;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentSetSecurityPasswordPageBinding;

public final class SecurityPasswordFragment extends BaseFragment implements ViewActionListener, SecurityPasswordPresenter.PasswordHost {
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
     * The page type is the only argument, and onCreateView copies it into model.cardInfo.
     */
    public static SecurityPasswordFragment newInstance(final SecurityPasswordType securityPwdType) {
        final SecurityPasswordFragment fragment = new SecurityPasswordFragment();
        final Bundle args = new Bundle();
        args.putSerializable("SetSecurityPasswordType", securityPwdType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.inflate(inflater, LayoutIds.icp_sdk_fragment_set_security_password_page, container, false);
        this.viewModel = new CardStatusModel();
        // The fragment is passed twice, as view and as host; the listeners below cast host back to
        // this class.
        this.presenter = new SecurityPasswordPresenter(this.getActivity(), this, this.viewModel, this);
        this.binding.setSetSecurityPasswordPageModel(this.viewModel);
        this.binding.setSetSecurityPasswordPagePresenter(this.presenter);
        this.binding.nativeKeyboardPasswordLayout.setBtnOnClickListener(new KeyPressListener() {
            @Override
            public final void onKeyPress(final String password) {
                final SecurityPasswordPresenter presenter = SecurityPasswordFragment.this.presenter;
                // Rating runs only at exactly six characters. Each of the three pattern checks
                // that matches sets the same weak label, so several matches still give one
                // message. The label is cleared to empty only when none match.
                if (password.length() == 6) {
                    if (presenter.isRepeatedChar(password)) {
                        presenter.model.label.set(presenter.activity.getString(StringIds.weakSecurityPassword));
                    }
                    if (presenter.isAscendingSequence(password)) {
                        presenter.model.label.set(presenter.activity.getString(StringIds.weakSecurityPassword));
                    }
                    if (presenter.isDescendingSequence(password)) {
                        presenter.model.label.set(presenter.activity.getString(StringIds.weakSecurityPassword));
                    }
                    if (!presenter.isDescendingSequence(password) && !presenter.isRepeatedChar(password) && !presenter.isAscendingSequence(password)) {
                        presenter.model.label.set("");
                    }
                }
                // setDoubleConfirmEnabled passes its flag to setInputLocked. Passing !valid, which
                // is false inside this branch, unlocks the confirmation field once the first entry
                // is valid, and then the first keypad closes.
                final boolean valid = presenter.isValidPassword(password);
                if (valid) {
                    ((SecurityPasswordFragment) presenter.host).setDoubleConfirmEnabled(!valid);
                    presenter.view.binding.nativeKeyboardPasswordLayout.dismissKeyboard(presenter.navigator);
                }
                // The pair is first entry then confirmation. A passing check calls
                // updateBottomButtons(false), which enables the active button; any failing check
                // disables it.
                if (presenter.validatePasswordPair(password, presenter.view.binding.doubleConfirmNativeKeyboardPasswordLayout.getPassword())) {
                    ((SecurityPasswordFragment) presenter.host).updateBottomButtons(false);
                } else {
                    ((SecurityPasswordFragment) presenter.host).updateBottomButtons(true);
                }
            }
        });
        this.binding.nativeKeyboardPasswordLayout.setLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Clearing the first entry also clears the confirmation, since the confirmation is
                // only compared against the current first entry.
                SecurityPasswordFragment.this.presenter.resetPassword();
                SecurityPasswordFragment.this.presenter.resetDoubleConfirm();
            }
        });
        this.binding.doubleConfirmNativeKeyboardPasswordLayout.setBtnOnClickListener(new KeyPressListener() {
            @Override
            public final void onKeyPress(final String password) {
                final SecurityPasswordPresenter presenter = SecurityPasswordFragment.this.presenter;
                // Reads the first field's current text from the binding, for comparison with this
                // confirmation entry.
                final String firstPassword = presenter.view.getPassword();
                // The mismatch hint is kept only for registerSet. It is set to a fixed message
                // when the two entries differ and to empty when they are equal. Other types leave
                // model.hint untouched.
                switch (presenter.model.cardInfo) {
                    case registerSet: {
                        ObservableField<String> errorField;
                        String message;
                        if (!FieldValidator.isEqual(firstPassword, password)) {
                            errorField = presenter.model.hint;
                            message = "\u5169\u6b21\u5b89\u5168\u5bc6\u78bc\u8f38\u5165\u4e0d\u540c";
                        } else {
                            errorField = presenter.model.hint;
                            message = "";
                        }
                        errorField.set(message);
                        break;
                    }
                    default:
                        break;
                }
                // A null entry, or one shorter than six characters, keeps the confirmation keypad
                // open.
                if (password != null && password.length() >= 6) {
                    presenter.view.binding.doubleConfirmNativeKeyboardPasswordLayout.dismissKeyboard(presenter.navigator);
                }
                // Uses the same argument order as the first field's listener, so the same pair
                // check decides the bottom button from either field.
                if (presenter.validatePasswordPair(presenter.view.getPassword(), password)) {
                    ((SecurityPasswordFragment) presenter.host).updateBottomButtons(false);
                } else {
                    ((SecurityPasswordFragment) presenter.host).updateBottomButtons(true);
                }
            }
        });
        this.binding.doubleConfirmNativeKeyboardPasswordLayout.setLayoutOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View v) {
                // Tapping the confirmation field clears only that field; the first entry stays.
                SecurityPasswordFragment.this.presenter.resetDoubleConfirm();
            }
        });
        final View view = this.binding.getRoot();
        final SecurityPasswordPresenter presenter = this.presenter;
        final Bundle arguments = this.getArguments();
        // Without arguments the model keeps whatever cardInfo CardStatusModel starts with.
        if (arguments != null) {
            final SecurityPasswordType type = (SecurityPasswordType) arguments.getSerializable("SetSecurityPasswordType");
            presenter.model.cardInfo = type;
        }
        final SecurityPasswordPresenter current = this.presenter;
        current.navigator.setToolbarTitle("\u8a2d\u5b9a\u516d\u4f4d\u6578\u5b89\u5168\u5bc6\u78bc");
        // registerSet uses bar one only, with enabled false. recoverySet and maturityDateSet set
        // enabled true and use bar two, and maturityDateSet also shows bar one without its right
        // button. Other types keep the inflated layout. After the switch, the confirmation field
        // is locked and the active button disabled.
        switch (current.model.cardInfo) {
            case registerSet: {
                current.model.title.set(current.navigator.getString(StringIds.securityPasswordLabel));
                current.model.count.set(ColorIds.securityPasswordNormal);
                current.model.selected.set(Boolean.FALSE);
                // enabled picks the bar that updateBottomButtons drives: false means bar one's
                // left button, true means bar two's right button.
                current.model.enabled = false;
                final SecurityPasswordFragment fragment = current.view;
                fragment.binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
                fragment.binding.bottomLayoutComponentTwo.setVisibility(View.GONE);
                break;
            }
            case recoverySet: {
                current.navigator.toolbar.setLeftArrowVisibility(false);
                current.model.title.set(current.navigator.getString(StringIds.securityPasswordLabel));
                current.model.count.set(ColorIds.securityPasswordNormal);
                current.model.selected.set(Boolean.TRUE);
                current.model.enabled = true;
                // true shows the top hint row and hides the bottom one; maturityDateSet below
                // passes false for the opposite.
                current.view.setHintVisible(true);
                final SecurityPasswordFragment fragment = current.view;
                fragment.binding.securityPasswordDescription.setText("\u8acb\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                fragment.binding.doubleConfirmSecurityPasswordDescription.setText("\u518d\u6b21\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                final SecurityPasswordFragment target = current.view;
                if (current.model.enabled) {
                    target.binding.bottomLayoutComponent.setVisibility(View.GONE);
                    target.binding.bottomLayoutComponentTwo.setVisibility(View.VISIBLE);
                    target.binding.bottomLayoutComponentTwo.restoreLeftButtonBackground();
                    break;
                }
                target.binding.bottomLayoutComponent.setVisibility(View.GONE);
                target.binding.bottomLayoutComponentTwo.setVisibility(View.GONE);
                break;
            }
            case maturityDateSet: {
                current.navigator.toolbar.setLeftArrowVisibility(false);
                current.model.title.set(current.navigator.getString(StringIds.maturitySecurityPasswordLabel));
                current.model.count.set(ColorIds.securityPasswordMaturity);
                current.model.selected.set(Boolean.TRUE);
                current.model.enabled = true;
                current.view.setHintVisible(false);
                final SecurityPasswordFragment fragment = current.view;
                fragment.binding.securityPasswordDescription.setText("\u8acb\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                fragment.binding.doubleConfirmSecurityPasswordDescription.setText("\u518d\u6b21\u8f38\u5165\u65b0\u5b89\u5168\u5bc6\u78bc");
                final SecurityPasswordFragment target = current.view;
                if (current.model.enabled) {
                    target.binding.bottomLayoutComponent.setVisibility(View.VISIBLE);
                    target.binding.bottomLayoutComponent.hideRightButton();
                    target.binding.bottomLayoutComponent.setOnLeftClick("onSkip");
                    target.binding.bottomLayoutComponentTwo.setVisibility(View.VISIBLE);
                    target.binding.bottomLayoutComponentTwo.restoreLeftButtonBackground();
                    break;
                }
                target.binding.bottomLayoutComponent.setVisibility(View.GONE);
                target.binding.bottomLayoutComponentTwo.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
        ((SecurityPasswordFragment) current.host).setDoubleConfirmEnabled(true);
        ((SecurityPasswordFragment) current.host).updateBottomButtons(true);
        return view;
    }

    /**
     * Returns the first field's entry, the reference the confirmation is checked against.
     */
    public final String getPassword() {
        return this.binding.nativeKeyboardPasswordLayout.getPassword();
    }

    /**
     * Exactly one of the top and bottom hint rows is visible after each call.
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
     * Four outcomes from two flags. With model.enabled, true resets bar two's right button and
     * false restores its background. Without it, true disables bar one's left button and false
     * enables it. Callers pass true when the pair check fails.
     */
    public final void updateBottomButtons(final boolean success) {
        if (success) {
            if (this.viewModel.enabled) {
                this.binding.bottomLayoutComponentTwo.resetRightButton();
            } else {
                this.binding.bottomLayoutComponent.disableLeftButton();
            }
        } else if (this.viewModel.enabled) {
            this.binding.bottomLayoutComponentTwo.restoreRightButtonBackground();
        } else {
            this.binding.bottomLayoutComponent.enableLeftButton();
        }
    }

    /**
     * true locks the confirmation field's input and false unlocks it; onCreateView starts it
     * locked.
     */
    public final void setDoubleConfirmEnabled(final boolean enabled) {
        this.binding.doubleConfirmNativeKeyboardPasswordLayout.setInputLocked(enabled);
    }

    /**
     * Chain for the security check: SecurityCheckCall, cached on the presenter after first use,
     * runs with an empty request. LoginCall and StatusCallA follow, as on the submit path. The
     * final result goes to SetLockResponseHandler on the main thread.
     */
    public final void subscribeSecurityCheck(final View view) {
        final SecurityPasswordPresenter presenter = this.presenter;
        final NetworkApiClient apiClient = presenter.dispatcher;
        if (presenter.securityCheckCall == null) {
            presenter.securityCheckCall = new SecurityCheckCall();
        }
        final RequestChain chain = apiClient.execute(presenter.securityCheckCall, new EmptyRequestBuilder());
        final Activity activity = presenter.activity;
        final NetworkApiClient client = presenter.dispatcher;
        final ApiResultTestPredicate handler = new ApiResultTestPredicate(activity);
        // The false flag marks this as the check path; onViewClick's submit path passes true to
        // the same handler type.
        final SetLockResponseHandler observer = new SetLockResponseHandler(presenter, activity, false);
        chain.setRequestHandler(handler);
        final RequestChain sessionChain = client.chainWithMapping(chain, new LoginCall(), new ConfirmRequestFactory());
        sessionChain.setResponseHandler(new LoginCallback(activity));
        final RequestChain statusChain = client.chainWithMapping(sessionChain, new StatusCallA(), new app.keyexchange.EmptyRequestBuilder());
        statusChain.setResponseHandler(new VerifyStatusConsumer(activity));
        client.applySchedulers(statusChain, true);
        statusChain.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public final void onConfirm() {
        // Confirm and cancel both go to handleBack, so the presenter alone decides where the page
        // leads.
        this.presenter.handleBack();
    }

    @Override
    public final void onCancel() {
        this.presenter.handleBack();
    }

    @Override
    public final void onViewClick(final View v) {
        final SecurityPasswordPresenter presenter = this.presenter;
        final NetworkApiClient apiClient = presenter.dispatcher;
        if (presenter.passwordStore == null) {
            presenter.passwordStore = new EncryptedApiCallT();
        }
        // Submit path: EncryptedApiCallT, cached on the presenter, carries a
        // SecurityPasswordRequest built from the presenter. ResponseErrorPredicate, which also
        // holds the presenter, handles the first link's result.
        final RequestChain chain = apiClient.execute(presenter.passwordStore, new SecurityPasswordRequest(presenter));
        final Activity activity = presenter.activity;
        final NetworkApiClient client = presenter.dispatcher;
        final ResponseErrorPredicate handler = new ResponseErrorPredicate(presenter, activity);
        final SetLockResponseHandler observer = new SetLockResponseHandler(presenter, activity, true);
        chain.setRequestHandler(handler);
        // The login and status links are built exactly as in subscribeSecurityCheck, so a change
        // to the chain shape must be made in both.
        final RequestChain sessionChain = client.chainWithMapping(chain, new LoginCall(), new ConfirmRequestFactory());
        sessionChain.setResponseHandler(new LoginCallback(activity));
        final RequestChain statusChain = client.chainWithMapping(sessionChain, new StatusCallA(), new app.keyexchange.EmptyRequestBuilder());
        statusChain.setResponseHandler(new VerifyStatusConsumer(activity));
        client.applySchedulers(statusChain, true);
        // Only delivery to the observer moves to the main thread; the links themselves run on
        // whatever applySchedulers set.
        statusChain.observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
