/*
 * Runs a security-verification flow. onCreate reads the process and back-type extras into
 * presenter.data, and a switch on the process picks the first page. onActivityResult handles
 * results from activities started for result. Depending on the request code, it shows another
 * page, starts SetSecurityPasswordActivity with a follow-up request code, or finishes with
 * RESULT_OK. Fragments call back through notifyResult and notifyCancel to swap in the pattern or
 * set-lock fragment. Each page swap writes state.id before its transaction, because navigateBack,
 * onBackPressed and onDetermine find the current fragment by that tag.
 */
package tw.com.quanodex.weldefen.framework.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.auth.ActivityResultLogger;
import app.auth.ViewActionListener;
import app.base2.BaseActivity2;
import security.dialog.VerifyResultCallback;
import app.model.CardRecordDetail;
import app.navigation.BackPageAction;
import app.res.ColorIds;
import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;
import app.security.VerifySecurityHandler;
import app.payment.jobs.SessionGuard;
import app.verify.GraphicPatternFragment;
import app.verify.SecurityPasswordFragment;
import app.verify.SetGraphicLockFragment;
import app.verify.VerifyGraphicLockFragment;
import app.verify.VerifySecurityPasswordFragment;
import app.verify.VerifySmsFragment;

import java.io.Serializable;

import security.GraphicLockType;
import security.SecurityPasswordType;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifySecurityBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityVerifySecuritySettingBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class VerifySecurityActivity extends BaseActivity2 implements VerifyResultCallback {

    /**
     * Shared by all instances. Each of the four static starters sets it true before launching, and
     * onStop of any instance sets it false.
     */
    public static final SessionGuard sessionGuard = new SessionGuard();

    /**
     * Its id field holds the tag of the fragment now in the container. Its card and detail fields
     * are copied into the arguments of each verification fragment this class creates.
     */
    public CardRecordDetail state;

    public VerifySecurityHandler presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IcpSdkActivityVerifySecurityBinding binding = DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_verify_security);
        state = new CardRecordDetail();
        presenter = new VerifySecurityHandler(this, state);
        binding.setVerifySecurityPresenter(presenter);
        // Extras are optional. When they are absent, presenter.data keeps what the handler set up,
        // and no back-type default is applied.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            presenter.data.card = (VerifySecurityProcess) extras.getSerializable("VerifySecurityProcess");
            Serializable backType = extras.getSerializable("VerifySecurityBackType");
            // A missing back-type extra falls back to defBack. For example,
            // startVerifySecurityForResult puts no back type, so its launches use defBack.
            presenter.data.detail = backType != null ? (VerifySecurityBackType) backType : VerifySecurityBackType.defBack;
        }
        initToolbar();

        // Most process types open the password-verification page in the setting layout. The two
        // recovery types that verify a graphic lock open the lock-verification page instead. Any
        // type not listed keeps the layout set above with no fragment added.
        switch (presenter.data.card){
            case verifySecurity:
            case changeVerifySecurityPasswordForSetGraphicLock:
            case switchBiometricFingerprintVerifySecurityPassword:
            case verifySecurityRecoveryGraphicLockForVerifySecurityPassword:
            case changeVerifyRecoveryGraphicLockForVerifySecurityPassword:
            case changeVerifySecurityPassword:
                presenter.activity.showSecondSettingPage();
                break;
            case verifySecurityRecoverySecurityPasswordForVerifyGraphicLock:
            case changeVerifyRecoverySecurityPasswordForVerifyGraphicLock:
                presenter.activity.showFirstSettingPage();
                break;
            // Inflates the plain verify layout again and rebinds the presenter and toolbar. It
            // then adds the lock-verification fragment under its tag so later lookups by state.id
            // find it.
            case changeVerifyGraphicLock: {
                VerifySecurityActivity activity = presenter.activity;
                IcpSdkActivityVerifySecurityBinding verifyBinding = DataBindingUtil.setContentView(activity, LayoutIds.icp_sdk_activity_verify_security);
                verifyBinding.setVerifySecurityPresenter(activity.presenter);
                activity.initToolbar();

                activity.state.id = VerifyGraphicLockFragment.TAG;
                Fragment fragment = new VerifyGraphicLockFragment();
                Bundle arguments = new Bundle();
                arguments.putSerializable("VerifySecurityProcess", activity.state.card);
                arguments.putSerializable("VerifySecurityBackType", activity.state.detail);
                fragment.setArguments(arguments);
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ResourceIds.frameLayout,
                                fragment,
                                activity.state.id)
                        .commit();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void navigateBack() {
        // The fragment under state.id decides how to cancel. If it is not a ViewActionListener,
        // the presenter's finishWithCanceled ends the screen.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(state.id);
        if (fragment instanceof ViewActionListener) {
            ((ViewActionListener) fragment).onCancel();
        } else {
            presenter.finishWithCanceled();
        }
    }

    @Override
    public final void onBackPressed() {
        // Unlike navigateBack, the system back key forwards onConfirm, not onCancel, to the
        // current fragment.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(state.id);
        if (fragment instanceof ViewActionListener) {
            ((ViewActionListener) fragment).onConfirm();
        } else {
            presenter.finishWithCanceled();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        VerifySecurityHandler handler = presenter;
        // Every result is logged before any filtering.
        ActivityResultLogger.logActivityResult(handler.activity, requestCode, resultCode, data);
        // Result code 100 finishes this screen only for requests 2003 and 2008. For any other
        // request it returns without action, as non-OK results do below.
        if (resultCode == 100) {
            if (requestCode == 2003 || requestCode == 2008) {
                handler.activity.finish();
            }
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Codes not listed here return without finishing. 2019 and 2024, which are started below,
        // finish like 2006.
        switch (requestCode) {
            case 2003:
            case 2006:
            case 2007:
            case 2008:
            case 2019:
            case 2024:
                break;
            case 2004:
                handler.activity.showVerifyPage();
                return;
            // Only the verifySecurity process chains a successful 2005 into setting a recovery
            // password. That result returns as 2006 and then finishes. Other processes finish at
            // once.
            case 2005:
                if (handler.data.card == VerifySecurityProcess.verifySecurity) {
                    SetSecurityPasswordActivity.startForResult(handler.activity, 2006, SecurityPasswordType.recoverySet);
                    return;
                }
                break;
            // 2009 always swaps to the set-lock fragment through notifyCancel. 2010 does this only
            // for verifySecurity; for other processes it finishes with RESULT_OK.
            case 2009:
                handler.activity.notifyCancel(GraphicLockType.recoverySet);
                return;
            case 2010:
                if (handler.data.card == VerifySecurityProcess.verifySecurity) {
                    handler.activity.notifyCancel(GraphicLockType.recoverySet);
                    return;
                }
                break;
            // For verifySecurity these five codes show the recovery-password page. For other
            // processes they fall through to finishWithResult.
            case 2011:
            case 2012:
            case 2013:
            case 2014:
            case 2015:
                if (handler.data.card == VerifySecurityProcess.verifySecurity) {
                    handler.activity.showVerifyPage();
                    return;
                }
                break;
            // 2018 and 2023 always chain into setting a recovery password, which reports back as
            // 2019 and 2024.
            case 2018:
                SetSecurityPasswordActivity.startForResult(handler.activity, 2019, SecurityPasswordType.recoverySet);
                return;
            case 2023:
                SetSecurityPasswordActivity.startForResult(handler.activity, 2024, SecurityPasswordType.recoverySet);
                return;
            default:
                return;
        }
        // the remaining successful results end this flow with RESULT_OK
        handler.activity.finishWithResult();
    }

    /**
     * Replaces the whole content view with the plain verify layout, so the toolbar has to be
     * initialised again.
     */
    public final void showVerifyPage(){
        IcpSdkActivityVerifySecurityBinding binding =  DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_verify_security);
        binding.setVerifySecurityPresenter(presenter);

        initToolbar();

        state.id = SecurityPasswordFragment.TAG;
        // commitAllowingStateLoss does not throw if this runs after state was saved, for example
        // from a result callback. The page may then be missing if the activity is recreated.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.frameLayout,
                        SecurityPasswordFragment.newInstance(SecurityPasswordType.recoverySet),
                        state.id)
                .commitAllowingStateLoss();
    }

    /**
     * Shows the graphic-lock verification page in the setting layout. Its back arrow only
     * finishes, without setting a result.
     */
    public final void showFirstSettingPage(){

        IcpSdkActivityVerifySecuritySettingBinding binding =  DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_verify_security_setting);
        binding.setVerifySecurityPresenter(presenter);

        // The arrow gets a fixed label, the toolbar text colour and a back icon on its left side.
        binding.toolbarLeftArrow.setText("\u56de\u4e0a\u9801");
        binding.toolbarLeftArrow.setTextColor(getResources().getColor(ColorIds.toolbar_text));
        binding.toolbarLeftArrow.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_arrow_back, 0, 0, 0);

        binding.toolbarLeftArrow.setOnClickListener(v -> {
            finishOnBackArrow(v);

        });

        // state.card and state.detail reach the fragment under the same keys the intent extras
        // use.
        state.id = VerifyGraphicLockFragment.TAG;
        Fragment fragment = new VerifyGraphicLockFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("VerifySecurityProcess", state.card);
        arguments.putSerializable("VerifySecurityBackType", state.detail);
        fragment.setArguments(arguments);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.frameLayout,
                        fragment,
                        state.id)
                .commit();
    }

    /**
     * Builds the same setting layout and arrow as showFirstSettingPage, but adds the
     * security-password verification fragment.
     */
    public final void showSecondSettingPage(){

        IcpSdkActivityVerifySecuritySettingBinding binding =  DataBindingUtil.setContentView(this, LayoutIds.icp_sdk_activity_verify_security_setting);
        binding.setVerifySecurityPresenter(presenter);

        binding.toolbarLeftArrow.setText("\u56de\u4e0a\u9801");
        binding.toolbarLeftArrow.setTextColor(getResources().getColor(ColorIds.toolbar_text));
        binding.toolbarLeftArrow.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_arrow_back, 0, 0, 0);

        binding.toolbarLeftArrow.setOnClickListener(v -> {
            finishOnClick(v);
        });

        state.id = VerifySecurityPasswordFragment.TAG;
        Fragment fragment = new VerifySecurityPasswordFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("VerifySecurityProcess", state.card);
        arguments.putSerializable("VerifySecurityBackType", state.detail);
        fragment.setArguments(arguments);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.frameLayout,
                        fragment,
                        state.id)
                .commit();
    }

    private void finishOnBackArrow(View v) {
        finish();
    }

    private void finishOnClick(View v) {
        finish();
    }

    /**
     * Sends the confirm click to whichever of the three fragment types is current. Any other
     * fragment, or none, ignores it.
     */
    public void onDetermine(View view) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(state.id);
        if ((fragment instanceof VerifySecurityPasswordFragment)) {
            ((VerifySecurityPasswordFragment) fragment).presenter.submitPassword();
        }else if (fragment instanceof SecurityPasswordFragment) {
            ((SecurityPasswordFragment) fragment).onViewClick(view);
        } else if (fragment instanceof  VerifySmsFragment){
            ((VerifySmsFragment) fragment).onViewClick(view);
        }
    }

    /**
     * Finds the SMS fragment by its own tag rather than by state.id, and uses the result without a
     * null check.
     */
    public void onSMSReplay(View view) {
        VerifySmsFragment fragment = (VerifySmsFragment) getSupportFragmentManager().findFragmentByTag(VerifySmsFragment.TAG);
        fragment.onResendClicked(view);
    }

    /**
     * Only goToBackPageMain is handled, and it finishes without setting a result.
     */
    @Override
    public final void onEventReceived(BackPageAction action, Bundle bundle){
        switch (action){
            case goToBackPageMain:
                presenter.activity.finish();
                break;
            default:
                break;
        }

    }


    // implements VerifyResultCallback
    @Override
    public final void notifyResult(GraphicLockType type, String tokenId) {
        // The type argument is ignored. The pattern fragment always gets recoverySet along with
        // tokenId.
        state.id =GraphicPatternFragment.TAG;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.frameLayout,
                        GraphicPatternFragment.newInstance(GraphicLockType.recoverySet, tokenId),
                        state.id)
                .commit();


    }

    @Override
    public final void notifyCancel(GraphicLockType type) {
        // The type argument is ignored here too. State loss is allowed because onActivityResult
        // reaches this for codes 2009 and 2010.
        state.id = SetGraphicLockFragment.TAG;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ResourceIds.frameLayout,
                        SetGraphicLockFragment.newInstance(GraphicLockType.recoverySet),
                        state.id)
                .commitAllowingStateLoss();

    }

    @Override
    public final void runSecurityCheck(Context context) {

    }

    @Override
    public final void onStop() {
        super.onStop();
        // Any instance leaving the foreground clears the flag. This includes starting
        // SetSecurityPasswordActivity mid-flow.
        sessionGuard.active = false;
    }

    /**
     * Only this starter and the next disable the transition animation; the fragment and new-task
     * starters do not.
     */
    public static void startVerifySecurityForResult(Activity activity, int requestCode, VerifySecurityProcess type )
    {
        sessionGuard.active = true;
        Intent intent = new Intent(activity, VerifySecurityActivity.class);
        intent.putExtra("VerifySecurityProcess", type);
        activity.startActivityForResult(intent, requestCode);
        DialogUtils.disableTransition(activity);
    }

    public static void startVerifySecurityWithBackForResult(Activity activity, int requestCode, VerifySecurityProcess type, VerifySecurityBackType backPage)
    {
        sessionGuard.active = true;
        Intent intent = new Intent(activity, VerifySecurityActivity.class);
        intent.putExtra("VerifySecurityProcess", type);
        intent.putExtra("VerifySecurityBackType", backPage);
        activity.startActivityForResult(intent, requestCode);
        DialogUtils.disableTransition(activity);
    }

    public static void startVerifySecurityFromFragment(Fragment fragment, int requestCode, VerifySecurityProcess type, VerifySecurityBackType backPage)
    {
        sessionGuard.active = true;
        Intent intent = new Intent(fragment.requireContext(), VerifySecurityActivity.class);
        intent.putExtra("VerifySecurityProcess", type);
        intent.putExtra("VerifySecurityBackType", backPage);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Has no request code, so no result reaches the caller. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void startVerifySecurityInNewTask(Context context, VerifySecurityProcess card, VerifySecurityBackType detail) {
        sessionGuard.active = true;
        Intent intent = new Intent(context, VerifySecurityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("VerifySecurityProcess", card);
        intent.putExtra("VerifySecurityBackType", detail);
        context.startActivity(intent);
    }

    /**
     * onActivityResult calls this for every successful code that falls out of its switch.
     */
    public final void finishWithResult(){
        presenter.activity.setResult(RESULT_OK);
        presenter.activity.finish();
    }
}
