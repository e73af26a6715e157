/*
 * Drives a six-character security password screen. It checks each entry and the confirmation pair,
 * clears fields and re-enables bottom buttons on the hosting fragment, and routes back presses
 * according to model.cardInfo. It also shows the follow-up graphic-lock prompt. The constructor
 * builds the string source, validator and network client that later methods use. The activity must
 * be a BaseActivity2, because navigator is that same object cast.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import api.ApiServiceHolder;
import app.auth.FieldType;
import app.auth.FieldValidator;
import app.base2.BaseActivity2;
import app.keyexchange.LoginFlow;
import security.GraphicLockType;
import security.SecurityCheckCall;
import app.model.CardStatusModel;
import app.navigation.BackPageAction;
import app.navigation.NextPageAction;
import app.res.ResourceIdBlockF;
import app.verify.SecurityPasswordFragment;
import app.verify.SetGraphicLockFragment;
import netrequest.NetworkApiClient;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import validation.CompositeStringSource;

public final class SecurityPasswordPresenter {
    public Activity activity;
    public CardStatusModel model;
    public PasswordHost host;
    public BaseActivity2 navigator;
    public SecurityPasswordFragment view;
    public FieldValidator validator;
    public EncryptedApiCallT passwordStore;
    public SendAuthSmsRequest pinStore;
    public SecurityCheckCall securityCheckCall;
    public EncryptedApiCallW1 graphicLockStore;
    public CompositeStringSource stringSource;
    public NetworkApiClient dispatcher;
    /**
     * Marker interface with no members. resetDoubleConfirm and resetPassword cast host to
     * SecurityPasswordFragment, so a host of any other type throws ClassCastException there.
     */
    public interface PasswordHost {
    }

    public SecurityPasswordPresenter(Activity activity, SecurityPasswordFragment view, CardStatusModel model, PasswordHost host) {
        // Throws ClassCastException when the activity is not a BaseActivity2; navigator and
        // activity then refer to one object.
        this.navigator = (BaseActivity2) activity;
        this.activity = activity;
        this.view = view;
        this.model = model;
        this.host = host;
        this.stringSource = new CompositeStringSource(this.activity);
        this.validator = new FieldValidator(this.stringSource);
        this.dispatcher = new NetworkApiClient(this.activity, new ApiServiceHolder());
    }

    /**
     * Both entries must pass isValidPassword, and only in registerSet mode must they also be
     * equal. For example, the pair "135790"/"135791" returns false in registerSet but true in any
     * other mode.
     */
    public final boolean validatePasswordPair(String password, String confirmPassword) {
        if (!isValidPassword(password)) {
            return false;
        }
        if (!isValidPassword(confirmPassword)) {
            return false;
        }

        switch (this.model.cardInfo) {
            case registerSet:
                // When the two entries are equal, control falls through to default and returns
                // true.
                if (!FieldValidator.isEqual(password, confirmPassword)) {
                    return false;
                }
            default:
                return true;
        }
    }

    /**
     * registerSet asks before leaving, maturityDateSet closes the activity outright, and every
     * other mode posts goToBackPageMain with an empty Bundle.
     */
    public final void handleBack() {
        Context context;
        switch (this.model.cardInfo) {
            case registerSet:
                context = this.navigator;
                // The cancel-labelled button does nothing, and the leave button starts a LoginFlow
                // with this presenter's dispatcher and navigator.
                DialogUtils.showConfirmDialog(context, context.getString(ResourceIdBlockF.noticeTitle),
                        this.navigator.getString(ResourceIdBlockF.leaveSetupMessage),
                        new NoOpConfirmListener(),
                        this.navigator.getString(ResourceIdBlockF.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new LoginFlow(dispatcher, navigator, false).start();
                            }
                        },
                        this.navigator.getString(ResourceIdBlockF.leaveButton));
                break;
            case maturityDateSet:
                this.navigator.finish();
                break;
            default:
                this.navigator.onEventReceived(BackPageAction.goToBackPageMain, new Bundle());
                break;
        }
    }

    /**
     * Clears only the confirmation field and its hint, then re-enables the bottom buttons through
     * the host fragment.
     */
    public final void resetDoubleConfirm() {
        (this.view.binding.doubleConfirmNativeKeyboardPasswordLayout).clearPassword();
        this.model.hint.set("");
        ((SecurityPasswordFragment) this.host).updateBottomButtons(true);
    }

    /**
     * Clears the first password field and its label, then turns the confirmation entry back on and
     * re-enables the bottom buttons.
     */
    public final void resetPassword() {
        (this.view.binding.nativeKeyboardPasswordLayout).clearPassword();
        this.model.label.set("");
        ((SecurityPasswordFragment) this.host).setDoubleConfirmEnabled(true);
        ((SecurityPasswordFragment) this.host).updateBottomButtons(true);
    }

    /**
     * The cancel-labelled button ends setup through onSetupComplete, and the confirm button opens
     * the single graphic-lock page in registerSet mode.
     */
    public final void showSetGraphicLockPrompt() {
        Context context = this.activity;
        DialogUtils.showConfirmDialog(context,
                context.getString(ResourceIdBlockF.noticeTitle),
                this.activity.getString(ResourceIdBlockF.setGraphicLockPrompt),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        navigator.onSetupComplete();
                    }
                },
                this.activity.getString(ResourceIdBlockF.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseActivity2 target = navigator;
                        NextPageAction action = NextPageAction.goToNextPageSetSingleGraphicLock;
                        GraphicLockType lockType = GraphicLockType.registerSet;
                        String tag = SetGraphicLockFragment.TAG;
                        Bundle bundle = new Bundle();
                        // The receiving page reads the lock type under this exact key.
                        bundle.putSerializable("SetGraphicLockType", lockType);
                        target.onEventDispatched(action, bundle);
                    }
                },
                this.activity.getString(ResourceIdBlockF.confirmButton));
    }

    /**
     * Checks run in order: FieldValidator's securityPassword rule first, then a trimmed length of
     * exactly 6, then the three pattern checks. For example, "123456", "987654" and "777777" are
     * rejected. "890123" passes the pattern checks, because 9 to 0 is not a +1 step and nothing
     * wraps around.
     */
    public final boolean isValidPassword(String password) {
        boolean isValid;
        if (this.validator.validate(FieldType.securityPassword, password)) {
            // Because of this guard, the pattern checks only see strings whose trimmed length is
            // 6, so isRepeatedChar's charAt(0) always has a character.
            if (password.trim().length() == 6) {
                isValid = !isAscendingSequence(password)
                        && !isDescendingSequence(password)
                        && !isRepeatedChar(password);
            } else isValid = false;
        } else {
            isValid = false;
        }

        return isValid;
    }

    /**
     * Returns false as soon as any character is not a digit. Otherwise each digit must be one less
     * than the digit before it. "543210" gives true, and "543221" fails at index 4, where 2 is not
     * 2 - 1. An empty or one-character string gives true.
     */
    public final boolean isDescendingSequence(String strPassword) {
        int len = strPassword.length();
        boolean isDigitCheck = true;

        int i;
        for (i = 0; i < len; ++i) {
            if (!Character.isDigit(strPassword.charAt(i))) {
                isDigitCheck = false;
                break;
            }
        }
        if (!isDigitCheck) return false;

        len = strPassword.length();

        for (i = 0; i < len; ++i) {
            if (i > 0 && Integer.parseInt("" + strPassword.charAt(i)) != (Integer.parseInt("" + strPassword.charAt(i - 1)) - 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirror of isDescendingSequence with a +1 step: "012345" gives true, and "901234" fails at
     * index 1 because 0 is not 9 + 1.
     */
    public final boolean isAscendingSequence(String strPassword) {
        int len = strPassword.length();
        boolean isDigitCheck = true;

        int i;
        for (i = 0; i < len; ++i) {
            if (!Character.isDigit(strPassword.charAt(i))) {
                isDigitCheck = false;
                break;
            }
        }

        if (!isDigitCheck) return false;

        len = strPassword.length();

        for (i = 0; i < len; ++i) {
            if (i > 0 && Integer.parseInt("" + strPassword.charAt(i)) != (Integer.parseInt("" + strPassword.charAt(i - 1)) + 1)) {
                return false;
            }
        }
        return true;
    }
    /**
     * True only when every character equals the first: "aaaaaa" gives true and "aaaaab" gives
     * false. An empty string throws StringIndexOutOfBoundsException at charAt(0).
     */
    public final boolean isRepeatedChar(String password) {
        boolean flag = false;

        char first = password.charAt(0);
        int len = password.length();

        for (int i = 0; i < len; ++i) {
            if (first != password.charAt(i)) {
                return flag;
            }
        }
        flag = true;
        return flag;
    }
}
