/*
 * Hosts the login and registration steps as fragments swapped into one container, choosing the
 * first page from the launch extras. The two static launchers put either an entrance type or
 * action data, plus a page status, into the intent. onCreate copies these into the presenter's
 * state and routes to the login page, the register policy page, the account check page or
 * presenter.navigate. Each page method records its fragment tag in pageState.title before
 * replacing the fragment. The back press and button handlers look the current fragment up by that
 * tag, so the tag and the fragment must stay in step. Fragment events then move the flow between
 * SMS verification and graphic lock pages.
 */
package tw.com.quanodex.weldefen.framework.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import action.ActionLauncher;
import api.ApiServiceHolder;
import app.auth.ActivityResultLogger;
import app.auth.ViewActionListener;
import app.base2.BaseActivity2;
import ui.listener.EntranceRouter;
import app.identity.LoginNavigator;
import security.GraphicLockType;
import security.LoginPasswordType;
import app.keyexchange.LoginFlow;
import app.selvevel.model.PayInfo;
import app.navigation.BackPageAction;
import app.navigation.NextPageAction;
import netrequest.NetworkApiClient;
import payment2.ActionData;
import payment2.PageStatus;
import app.register.LoginFragment;
import app.register.RegisterGuidePage;
import app.register.VerifySecurityBlankPage;
import app.res.ColorIds;
import app.res.DrawableIds;
import res.LayoutIds;
import app.res.ResourceIds;
import res.StringIds;
import security.dialog.SmsVerifyType;
import security.dialog.VerifyResultCallback;
import app.verify.GraphicPatternFragment;
import app.verify.MaturityDatePasswordFragment;
import app.verify.SecurityPasswordFragment;
import app.verify.SetGraphicLockFragment;
import app.verify.VerifySmsFragment;

import tw.com.quanodex.weldefen.framework.core.EntranceType;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityLoginPageBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityRegisterBinding;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityRegisterGuideBinding;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class LoginOrRegisterActivity extends BaseActivity2 implements VerifyResultCallback {
  public static final int DEFAULT_CODE = 0;

  public LoginNavigator presenter;
  /**
   * Handed to the presenter in onCreate; its title holds the tag of the fragment currently in the
   * container.
   */
  public PayInfo pageState;

  /**
   * Never calls the superclass, so back does not close the activity here. It only asks the current
   * fragment, found by the presenter state's title, to cancel if that fragment is a
   * ViewActionListener; otherwise nothing happens.
   */
  @Override
  public final void onBackPressed() {
    Fragment current = presenter.activity.getSupportFragmentManager().findFragmentByTag(presenter.stateHolder.title);
    if (current instanceof ViewActionListener) {
      ((ViewActionListener) current).onCancel();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The register layout supplies fragment_container for the page methods that do not set their
    // own layout, such as goToAccountPage, goToSetLoginPasswordPage and the graphic lock pages.
    IcpSdkActivityRegisterBinding binding = DataBindingUtil.setContentView(this,
        LayoutIds.icp_sdk_activity_register);
    this.pageState = new PayInfo();
    presenter = new LoginNavigator(this, pageState);
    Bundle extras = getIntent().getExtras();
    // Without extras the state keeps its defaults. IsEntrance defaults to false, and ActionData is
    // copied only when present.
    if (extras != null) {
      presenter.stateHolder.entranceType = (EntranceType) extras.getSerializable("EntranceType");
      presenter.stateHolder.paymentMethod = (PageStatus) extras.getSerializable("LoginOrRegisterStatus");
      presenter.stateHolder.confirmed = extras.getBoolean("IsEntrance", false);
      if (extras.getSerializable("ActionData") != null) {
        presenter.stateHolder.paymentDetail = (ActionData) extras.getSerializable("ActionData");
      }
    }
    initToolbar();

    // Entrance launches route by entrance type first; other launches only by page status
    PayInfo state = presenter.stateHolder;
    // Example: startWithEntrance(act, Login, status) sets confirmed to true, so the Login case
    // opens the login page whatever the status is. An entrance type other than Register or Login
    // falls back to the same status switch that non-entrance launches use.
    if (state.confirmed) {
      switch (state.entranceType) {
        case Register:
          presenter.activity.goToRegisterPolicyPage();
          return;
        case Login:
          presenter.activity.goToLoginPage();
          return;
        default:
          switch (presenter.stateHolder.paymentMethod) {
            case defaultStatus:
              // An account page is shown only when both the password check and the stored-account
              // check pass; otherwise the presenter decides the page from the entrance flag, type
              // and action data.
              if (EntranceRouter.isPasswordPassed(presenter.activityCopy)
                  && EntranceRouter.hasStoredAccount(presenter.activityCopy)) {
                presenter.activity.goToAccountPage();
                return;
              }
              state = presenter.stateHolder;
              presenter.navigate(state.confirmed, state.entranceType, state.paymentDetail);
              return;
            case LoginStatus:
              presenter.activity.goToLoginPage();
              return;
            case RegisterStatus:
              presenter.activity.goToRegisterPolicyPage();
              return;
            default:
              return;
          }
      }
    }
    // Non-entrance launches handle defaultStatus, LoginStatus and RegisterStatus. Other statuses
    // fall to default and leave the bare register layout with no fragment.
    switch (state.paymentMethod) {
      case defaultStatus:
        if (EntranceRouter.isPasswordPassed(presenter.activityCopy)
            && EntranceRouter.hasStoredAccount(presenter.activityCopy)) {
          presenter.activity.goToAccountPage();
          return;
        }
        state = presenter.stateHolder;
        presenter.navigate(state.confirmed, state.entranceType, state.paymentDetail);
        return;
      case LoginStatus:
        presenter.activity.goToLoginPage();
        return;
      case RegisterStatus:
        presenter.activity.goToRegisterPolicyPage();
        return;
      default:
        return;
    }
  }

  /**
   * Reached from onActivityResult when request 3357 returns OK. It resets the register layout and
   * toolbar because an earlier page may have swapped in the login or guide layout, then navigates
   * using pageState.
   */
  @Override
  public final void onSetupComplete() {
    IcpSdkActivityRegisterBinding binding = DataBindingUtil.setContentView(this,
        LayoutIds.icp_sdk_activity_register);
    initToolbar();
    this.presenter.navigate(pageState.confirmed, pageState.entranceType, pageState.paymentDetail);
  }

  /**
   * Marks the launch as non-entrance, so onCreate routes only by pageStatus and continueEntrance
   * later launches actionData.
   */
  public static void startWithAction(Activity act, ActionData actionData, PageStatus pageStatus) {
    Intent intent = new Intent(act, LoginOrRegisterActivity.class);
    intent.putExtra("ActionData", actionData);
    intent.putExtra("IsEntrance", false);
    intent.putExtra("LoginOrRegisterStatus", pageStatus);

    act.startActivity(intent);
    DialogUtils.disableTransition(act);
  }

  /**
   * Marks the launch as an entrance, so onCreate routes by et first and continueEntrance later
   * hands et to EntranceRouter.
   */
  public static void startWithEntrance(Activity act, EntranceType et, PageStatus pageStatus) {
    Intent intent = new Intent(act, LoginOrRegisterActivity.class);
    intent.putExtra("EntranceType", et);
    intent.putExtra("IsEntrance", true);
    intent.putExtra("LoginOrRegisterStatus", pageStatus);

    act.startActivity(intent);
    DialogUtils.disableTransition(act);
  }

  /**
   * errorCode is formatted into the message string, and the single confirm button finishes the
   * activity.
   */
  public final void showErrorDialog(int errorCode) {
    DialogUtils.showSimpleDialog(this, null,
        getString(StringIds.error_code_message, errorCode),
        (dialog, which) -> finishOnConfirm(dialog, which),
        getString(StringIds.dialog_confirm));
  }

  /**
   * Only the confirm button gets a listener; pressing it starts a new LoginFlow for this activity
   * with the flag false.
   */
  public final void showConfirmExitDialog() {
    DialogUtils.showConfirmDialog(this, null, getString(StringIds.login_flow_message), null, null,
        (dialog, which) -> showExitDialog(dialog, which),
        getString(StringIds.login_flow_confirm));
  }

  private void finishOnConfirm(DialogInterface dialog, int which) {
    finish();
  }

  private void showExitDialog(DialogInterface dialog, int which) {
    new LoginFlow(this, false).start();
  }

  private void onToolbarLeftClick(View v) {
    finish();
  }

  /**
   * Handles back events from the fragments: two reopen earlier pages, goToBackPageMain closes the
   * activity, and any other action is ignored.
   */
  @Override
  public final void onEventReceived(BackPageAction action, Bundle bundle) {
    switch (action) {
      case goToBackPageRegisterPolicies:
        presenter.activity.goToRegisterPolicyPage();
        break;
      case goToBackPageLogin:
        presenter.activity.goToLoginPage();
        break;
      case goToBackPageMain:
        presenter.activity.finish();
        break;
      default:
        break;
    }
  }

  @Override
  public final void onEventDispatched(NextPageAction action, Bundle bundle) {
    switch (action) {
      // Passes phone, token and auth type to the fragment under the same keys they arrived with,
      // and keeps whatever layout is already showing.
      case goToNextPageRegisterVerifySMS: {
        SmsVerifyType smsAuthType = (SmsVerifyType) bundle.getSerializable("SMSAuthType");
        String cellPhone = bundle.getString("CellPhone");
        String loginTokenId = bundle.getString("LoginTokenID");
        LoginOrRegisterActivity activity = presenter.activity;
        String backStackName = activity.pageState.title = VerifySmsFragment.TAG;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        Fragment fragment = new VerifySmsFragment();
        Bundle args = new Bundle();
        args.putString("CellPhone", cellPhone);
        args.putString("LoginTokenID", loginTokenId);
        args.putSerializable("SMSAuthType", smsAuthType);
        fragment.setArguments(args);
        transaction.replace(ResourceIds.fragment_container, fragment, backStackName).commit();
        break;
      }
      // Unlike the register SMS case, this resets the register layout and toolbar first, so it
      // works even while the login layout is showing. The credentials and MID go through
      // newInstance, and the key AutchCode must match the sender's spelling.
      case goToNextPageChangeDeviceVerifySMS: {
        SmsVerifyType smsAuthType = (SmsVerifyType) bundle.getSerializable("SMSAuthType");
        String cellPhone = bundle.getString("CellPhone");
        String loginTokenId = bundle.getString("LoginTokenID");
        String userCode = bundle.getString("UserCode");
        String userPwd = bundle.getString("UserPwd");
        boolean isSaveUserCode = bundle.getBoolean("IsSaveUserCode");
        String authCode = bundle.getString("AutchCode");
        long mid = bundle.getLong("MID");
        LoginOrRegisterActivity activity = presenter.activity;
        IcpSdkActivityRegisterBinding binding = DataBindingUtil.setContentView(activity,
            LayoutIds.icp_sdk_activity_register);
        activity.initToolbar();
        String backStackName = activity.pageState.title = VerifySmsFragment.TAG;
        activity.getSupportFragmentManager().beginTransaction()
            .replace(ResourceIds.fragment_container,
                VerifySmsFragment.newInstance(smsAuthType, loginTokenId, cellPhone, userCode, userPwd,
                    isSaveUserCode, authCode, mid),
                backStackName)
            .commit();
        break;
      }
      // Delegates to notifyCancel, which opens the lock setup fragment for the given type.
      case goToNextPageSetSingleGraphicLock: {
        GraphicLockType lockType = (GraphicLockType) bundle.getSerializable("SetGraphicLockType");
        presenter.activity.notifyCancel(lockType);
        break;
      }
      default:
        break;
    }
  }

  /**
   * Every result is logged, but only request 3357 is acted on. RESULT_OK rebuilds the page through
   * onSetupComplete; any other code, including cancel, starts a new LoginFlow with a fresh
   * NetworkApiClient.
   */
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ActivityResultLogger.logActivityResult(presenter.activity, requestCode, resultCode, data);

    if (requestCode == 3357) {
      if (resultCode == RESULT_OK) {
        presenter.activity.onSetupComplete();
      } else {
        new LoginFlow(new NetworkApiClient(presenter.activityCopy, new ApiServiceHolder()),
            presenter.activity, false).start();
      }
    }
  }

  /**
   * Switches to the login page layout, whose own fragment_container then hosts LoginFragment. The
   * left arrow calls onBackPressed, which hands the press to the current fragment instead of
   * finishing.
   */
  public final void goToLoginPage() {
    IcpSdkActivityLoginPageBinding binding = DataBindingUtil.setContentView(this,
        LayoutIds.icp_sdk_activity_login_page);
    binding.toolbarLeftArrow.setText("回上頁");
    binding.toolbarLeftArrow.setTextColor(getResources().getColor(ColorIds.toolbar_text));
    binding.toolbarLeftArrow.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_arrow_left, 0, 0, 0);
    binding.toolbarLeftArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    // The title is set before the commit so that later tag lookups find this fragment.
    String backStackName = pageState.title = LoginFragment.TAG;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment = new LoginFragment();
    fragment.setArguments(new Bundle());
    transaction.replace(ResourceIds.fragment_container, fragment, backStackName).commit();
  }

  /**
   * Switches to the guide layout; here the toolbar's left click finishes the whole activity
   * instead of going back a page.
   */
  public final void goToRegisterPolicyPage() {
    IcpSdkActivityRegisterGuideBinding bindView = DataBindingUtil.setContentView(
        this,
        LayoutIds.icp_sdk_activity_register_guide);
    bindView.toolbarLayout.setToolbarLeftOnClick(view -> LoginOrRegisterActivity.this.onToolbarLeftClick(view));

    String backStackName = this.pageState.title = RegisterGuidePage.TAG;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment = new RegisterGuidePage();
    fragment.setArguments(new Bundle());
    transaction.replace(ResourceIds.fragment_container, fragment, backStackName).commit();
  }

  /**
   * Changes no layout, so fragment_container must already exist in the current content view.
   */
  public final void goToAccountPage() {
    String backStackName = this.pageState.title = VerifySecurityBlankPage.TAG;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment = new VerifySecurityBlankPage();
    fragment.setArguments(new Bundle());
    transaction.replace(ResourceIds.fragment_container, fragment, backStackName).commit();
  }

  /**
   * The password type reaches the fragment under the key SetLoginUserPasswordType.
   */
  public final void goToSetLoginPasswordPage(LoginPasswordType setLoginUserPasswordType) {
    String backStackName = pageState.title = MaturityDatePasswordFragment.TAG;
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    Fragment fragment = new MaturityDatePasswordFragment();
    Bundle args = new Bundle();
    args.putSerializable("SetLoginUserPasswordType", setLoginUserPasswordType);
    fragment.setArguments(args);
    transaction.replace(ResourceIds.fragment_container, fragment, backStackName).commit();
  }

  /**
   * Does nothing until registration is complete. After that, an entrance launch is routed by its
   * entrance type and any other launch runs its stored action data.
   */
  public final void continueEntrance() {
    if (EntranceRouter.isRegistrationComplete(this)) {
      PayInfo state = this.pageState;
      if (state.confirmed) {
        EntranceRouter.routeEntrance(this, state.entranceType);
      } else {
        ActionLauncher.launch(this, state.paymentDetail);
      }
    }
  }

  /**
   * Shows the graphic lock setup fragment for the type and records its tag, so later button
   * lookups reach it.
   */
  @Override
  public final void notifyCancel(GraphicLockType type) {
    String backStackName = SetGraphicLockFragment.TAG;
    this.pageState.title = backStackName;
    getSupportFragmentManager().beginTransaction().replace(ResourceIds.fragment_container,
        SetGraphicLockFragment.newInstance(type), backStackName).commit();
  }

  /**
   * Shows the graphic pattern fragment with the type and check code, and records its tag the same
   * way.
   */
  @Override
  public final void notifyResult(GraphicLockType type, String checkCode) {
    String backStackName = GraphicPatternFragment.TAG;
    this.pageState.title = backStackName;
    getSupportFragmentManager().beginTransaction()
        .replace(ResourceIds.fragment_container,
            GraphicPatternFragment.newInstance(type, checkCode),
            backStackName)
        .commit();
  }

  public void onVerifyAccount(View view) {
    Fragment current = getSupportFragmentManager().findFragmentByTag(pageState.title);
  }

  /**
   * The same button means a security check on the security password page and a maturity date check
   * on the maturity date page; any other current fragment ignores it.
   */
  public void onSkip(View view) {
    Fragment current = getSupportFragmentManager().findFragmentByTag(pageState.title);
    if (current instanceof SecurityPasswordFragment) {
      ((SecurityPasswordFragment) current).subscribeSecurityCheck(view);
    } else if (current instanceof MaturityDatePasswordFragment) {
      ((MaturityDatePasswordFragment) current).subscribeMaturityDateCheck(view);
    }
  }

  /**
   * Forwards the resend tap only when the SMS verification fragment is current.
   */
  public void onSMSReplay(View view) {
    Fragment current = getSupportFragmentManager().findFragmentByTag(pageState.title);
    if (current instanceof VerifySmsFragment) {
      ((VerifySmsFragment) current).onResendClicked(view);
    }
  }

  /**
   * Confirm taps go to the current fragment only if it is a ViewActionListener.
   */
  public void onDetermine(View v) {
    Fragment current = getSupportFragmentManager().findFragmentByTag(pageState.title);
    if (current instanceof ViewActionListener) ((ViewActionListener) current).onViewClick(v);
  }
}
