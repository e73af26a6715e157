/*
 * Chooses the next login or registration screen from the step number stored in the app settings.
 * Most steps set the activity's page title and replace the fragment container with one page.
 * Others hand off to an activity method, step 100 leaves the flow, and unlisted steps show an
 * error dialog. Every branch works through the activity, and any exception is logged and
 * swallowed, so the current screen stays in place.
 */
package app.identity;

import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.auth.AppUtils;
import app.register.RegisterAuthIdentityPage;
import app.register.SelveVelFailPage;
import app.register.SelveVelWaitPage;
import app.register.ReVerifyIdFragment;
import app.register.VerifySecurityBlankPage;
import app.selvevel.model.PayInfo;
import app.res.ResourceIds;
import app.verify.SecurityPasswordFragment;
import app.verify.SetUserCodeAndPasswordFragment;

import security.GraphicLockType;
import security.LoginPasswordType;
import security.SecurityPasswordType;

import action.ActionLauncher;

import payment2.ActionData;
import payment2.IdErrorFragment;
import payment2.RealNameFragment;

import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.register.LoginOrRegisterActivity;

import ui.listener.EntranceRouter;

/**
 * LoginNavigator — 依 NEXT_STEP 導向登入/註冊流程的下一頁。
 */
public final class LoginNavigator {
    public LoginOrRegisterActivity activity;
    /**
     * The constructor sets this to the same object as activity. Both fields are public, so they
     * stay the same object only while neither is reassigned.
     */
    public LoginOrRegisterActivity activityCopy;
    public PayInfo stateHolder;

    public LoginNavigator(LoginOrRegisterActivity activity, PayInfo stateHolder) {
        this.activity = activity;
        this.activityCopy = activity;
        this.stateHolder = stateHolder;
    }

    /**
     * reinit, entranceType and actionData are used only by step 100 once registration is complete:
     * reinit true calls routeEntrance with entranceType, and false launches actionData. All other
     * steps ignore these arguments.
     */
    public void navigate(boolean reinit, EntranceType entranceType, ActionData actionData) {
        try {
            // The subtitle is cleared before the step is read, so even steps that open no page,
            // such as 100 or an unlisted step, leave it empty.
            activity.clearToolbarSubtitle();
            // Settings are loaded on every call rather than kept in this class.
            int nextStep = EntranceRouter.loadAppSettings(activity).getNextStep();
            switch (nextStep) {
                case 1:
                    activity.pageState.title = RegisterAuthIdentityPage.TAG;
                    // replace removes whatever fragment is in the container. commit() schedules
                    // the change to run later, and it throws IllegalStateException once the
                    // activity has saved its state; the catch below then logs that exception.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, new RegisterAuthIdentityPage(), RegisterAuthIdentityPage.TAG)
                            .commit();
                    break;
                case 2:
                    activity.pageState.title = SecurityPasswordFragment.TAG;
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, SecurityPasswordFragment.newInstance(SecurityPasswordType.registerSet), SecurityPasswordFragment.TAG)
                            .commit();
                    break;
                case 3: {
                    activity.pageState.title = SelveVelWaitPage.TAG;
                    Fragment waitPage = new SelveVelWaitPage();
                    waitPage.setArguments(new Bundle());
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, waitPage, SelveVelWaitPage.TAG)
                            .commit();
                    break;
                }
                case 8: {
                    activity.pageState.title = SelveVelFailPage.TAG;
                    Fragment failPage = new SelveVelFailPage();
                    failPage.setArguments(new Bundle());
                    // The fail page is tagged with SelveVelWaitPage.TAG, so a lookup by that
                    // tag finds either page.
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, failPage, SelveVelWaitPage.TAG)
                            .commit();
                    break;
                }
                case 9:
                    // The title uses VerifySecurityBlankPage.TAG while the page shown is
                    // ReVerifyIdFragment under its own tag.
                    activity.pageState.title = VerifySecurityBlankPage.TAG;
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, new ReVerifyIdFragment(), ReVerifyIdFragment.TAG)
                            .commit();
                    break;
                // Steps 4, 5 and 6 cover the maturityDateSet case for the login password, the
                // security password and the graphic lock. Steps 4 and 6 delegate to the activity
                // and leave the page title unchanged.
                case 4:
                    activity.goToSetLoginPasswordPage(LoginPasswordType.maturityDateSet);
                    break;
                case 5:
                    activity.pageState.title = SecurityPasswordFragment.TAG;
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, SecurityPasswordFragment.newInstance(SecurityPasswordType.maturityDateSet), SecurityPasswordFragment.TAG)
                            .commit();
                    break;
                case 6:
                    activity.notifyCancel(GraphicLockType.maturityDateSet);
                    break;
                case 7: {
                    activity.pageState.title = SetUserCodeAndPasswordFragment.TAG;
                    Fragment userCodePage = new SetUserCodeAndPasswordFragment();
                    userCodePage.setArguments(new Bundle());
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, userCodePage, SetUserCodeAndPasswordFragment.TAG)
                            .commit();
                    break;
                }
                case 12:
                    // Steps 12 and 15 register RealNameFragment and IdErrorFragment under
                    // ReVerifyIdFragment.TAG. A lookup by that tag can therefore return any of
                    // three classes, and callers must check the type.
                    activity.pageState.title = VerifySecurityBlankPage.TAG;
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, new RealNameFragment(), ReVerifyIdFragment.TAG)
                            .commit();
                    break;
                case 13:
                    activity.showConfirmExitDialog();
                    break;
                case 15:
                    activity.pageState.title = VerifySecurityBlankPage.TAG;
                    activity.getSupportFragmentManager()
                            .beginTransaction()
                            .replace(ResourceIds.fragmentContainer, new IdErrorFragment(), ReVerifyIdFragment.TAG)
                            .commit();
                    break;
                case 100:
                    // If registration is not complete, step 100 does nothing, and the current page
                    // stays.
                    if (EntranceRouter.isRegistrationComplete(activity)) {
                        if (reinit) {
                            EntranceRouter.routeEntrance(activity, entranceType);
                        } else {
                            ActionLauncher.launch(activity, actionData);
                        }
                    }
                    break;
                // Any unlisted step, for example 10, 11 or 14, is passed to showErrorDialog.
                default:
                    activity.showErrorDialog(nextStep);
                    break;
            }
        } catch (Exception e) {
            int zero = AppUtils.DEBUG_LEVEL;
            // Failures from loading settings, fragment transactions or routing end here. They are
            // logged with their stack trace and not rethrown, so callers cannot tell that
            // navigation failed.
            Log.e("LoginNavigator", "navigate failed", e);
        }
    }
}
