/*
 * Handles taps on the security settings list and keeps the list in step with the server's password
 * status. onTypeEvent dispatches on the tapped item's option: some options start the
 * verify-security screen for a result with a fixed request code, and others show dialogs, open the
 * login-password screen or toggle the screenshot lock locally. Toggling an existing graphic lock
 * runs switchGraphicLock, which chains an update call to a password-status fetch. The observer
 * from createStatusObserver decrypts that status, stores it in passwordStatus, updates preferences
 * and list rows, and may show a notice.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import api.ApiServiceHolder;
import api.ProgressObserver;
import errors.ApiException;
import errors.EmptyResponseException;
import app.account.JsonDecoder;
import app.account.LogBuilders;
import app.account.ErrorMessages;
import app.auth.AppUtils;
import app.auth.BiometricHelper;
import app.auth.BiometricStatus;
import app.auth.PreferenceStore;
import app.events.TypeEventHandler;
import model.ItemInfo;
import app.res.AppStrings;
import ui.listener.EntranceRouter;
import crypto.IcpCrypto;
import logic.PasswordSettingRequest;
import security.LoginPasswordType;
import security.SecurityPasswordRequest;
import security.VerifySecurityProcess;
import netrequest.BaseRequestTask;
import netrequest.ErrorHandlingObserver;
import netrequest.NetworkApiClient;
import netrequest.RequestChain;
import retrofit2.Response;
import security.dialog.SecurityOption;
import tw.com.quanodex.weldefen.framework.api.res.model.BaseEncRes;
import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetPasswordStatus;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.verify.SetLoginUserPasswordActivity;
import tw.com.quanodex.weldefen.framework.verify.SetPasswordListActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public final class SetPasswordListPresenter extends TypeEventHandler {
  /**
   * Written only by the status observer built in this class. onTypeEvent reads it to decide what
   * the biometric and graphic-lock switch taps do.
   */
  public ResDecGetPasswordStatus passwordStatus;
  /**
   * Created lazily by getPasswordStatusCall and reused for every status fetch.
   */
  public PasswordStatusCall passwordStatusCall;
  public SecurityPasswordRequest securityPasswordRequest;
  /**
   * Created lazily in switchGraphicLock and reused across toggles.
   */
  public UpdateProfileCall graphicLockSwitchCall;
  public PasswordSettingRequest passwordRequest;
  /**
   * The constructor sets activity and hostActivity to the same instance, so both refer to the one
   * list screen.
   */
  public SetPasswordListActivity activity;
  public SetPasswordListActivity hostActivity;
  public NetworkApiClient apiClient;

  @Override
  public final void onTypeEvent(ItemInfo item) {
    // The cast assumes every item's type is a SecurityOption; any other type throws
    // ClassCastException.
    SecurityOption type = (SecurityOption) item.type;
    // These three locals are set by the cases that break out of the switch into the single
    // startVerifySecurityForResult call after it.
    SetPasswordListActivity verifySecurityActivity;
    VerifySecurityProcess securityProcess;
    int requestCode;
    switch (type) {
      case biometricFingerprintSwitch:
        // The tap does nothing until a password status has been loaded.
        if (this.passwordStatus != null) {
          SetPasswordListActivity dialogActivity;
          String title;
          String message;
          DialogInterface.OnClickListener cancelClickListener;
          // Yes goes straight to security-password verification with request code 2022. No and
          // NoSetBiometricInfo each show an informational dialog whose listener does nothing, and
          // any other status returns silently.
          switch (BiometricHelper.getBiometricStatus(this.activity)) {
            case Yes:
              verifySecurityActivity = this.activity;
              securityProcess = VerifySecurityProcess.switchBiometricFingerprintVerifySecurityPassword;
              requestCode = 2022;
              VerifySecurityActivity.startVerifySecurityForResult(verifySecurityActivity, requestCode, securityProcess);
              return;
            case No:
              dialogActivity = this.hostActivity;
              title = this.activity.getString(AppStrings.titleBiometric);
              message = this.activity.getString(AppStrings.msgBiometricUnsupported);
              cancelClickListener = new CancelClickListener();
              break;
            case NoSetBiometricInfo:
              dialogActivity = this.hostActivity;
              title = this.activity.getString(AppStrings.titleBiometric);
              message = this.activity.getString(AppStrings.msgBiometricNotSet);
              cancelClickListener = new NoBiometricClickListener();
              break;
            default:
              return;
          }
          DialogUtils.showSimpleDialog(dialogActivity, title, message, cancelClickListener, this.activity.getString(AppStrings.buttonOk));
        }
        return;
      case graphicLockSwitch: {
        // If the tap comes before any status is loaded, it is ignored. If a graphic lock already
        // exists, the tap sends the inverse of its current state to the server. Otherwise the user
        // is sent to verify the security password with request code 2017, using the process for
        // setting a graphic lock.
        ResDecGetPasswordStatus status = this.passwordStatus;
        if (status != null) {
          if (status.IsExistsSetGraphicLock) {
            switchGraphicLock(!status.GraphicLockStatus, type);
            return;
          }
          verifySecurityActivity = this.activity;
          securityProcess = VerifySecurityProcess.changeVerifySecurityPasswordForSetGraphicLock;
          requestCode = 2017;
          // Leaving the switch here reaches the shared launch at the end of the method.
          break;
        }
        return;
      }
      case setUserPassword: {
        // Opens the login-password screen in recoverySet mode without expecting a result, then
        // calls disableTransition on the same activity.
        Activity activity2 = this.activity;
        LoginPasswordType loginPasswordType = LoginPasswordType.recoverySet;
        int defaultValue = SetLoginUserPasswordActivity.DEFAULT_VALUE;
        Intent intent = new Intent(activity2, SetLoginUserPasswordActivity.class);
        intent.putExtra("SetLoginUserPasswordType", loginPasswordType);
        activity2.startActivity(intent);
        DialogUtils.disableTransition(activity2);
        return;
      }
      case setSecurityPassword:
        // The two set options launch verification for a result, with request codes 2000 and 2001
        // and their own process values.
        VerifySecurityActivity.startVerifySecurityForResult(this.activity, 2000, VerifySecurityProcess.changeVerifySecurityPassword);
        return;
      case setGraphicLock:
        VerifySecurityActivity.startVerifySecurityForResult(this.activity, 2001, VerifySecurityProcess.changeVerifyGraphicLock);
        return;
      case screenShotLockSwitch: {
        // The new state is the inverse of the item's current switch. For example, an item showing
        // off yields true, which turns the lock on.
        boolean isOpen = !item.switchState.get();
        SetPasswordListActivity activity3 = this.hostActivity;
        // A failure to persist the flag is caught and not rethrown, so the activity and
        // WeldeFenManager updates below still run.
        try {
          PreferenceStore.setFlag017(activity3, isOpen);
        } catch (Exception e) {
          int i = AppUtils.DEBUG_LEVEL;
          Log.getStackTraceString(e);
        }
        this.activity.setScreenShotLock(isOpen);
        WeldeFenManager.setScreenShot(this.activity);
        // The notice appears only when the lock is turned on; turning it off shows nothing.
        if (isOpen) {
          DialogUtils.showSimpleDialog(this.hostActivity, this.activity.getString(AppStrings.titleNotice), this.activity.getString(AppStrings.msgScreenShotLock), new ScreenShotClickListener(), this.activity.getString(AppStrings.buttonAcknowledge));
        }
        return;
      }
      default:
        return;
    }
    VerifySecurityActivity.startVerifySecurityForResult(verifySecurityActivity, requestCode, securityProcess);
  }

  /**
   * Sends the new graphic-lock state, then refreshes the password status so the list reflects what
   * the server holds. The update response goes through DecryptResultConsumer. chainWithMapping
   * then feeds it to EmptyRequestBuilder3, which supplies an empty request for the status call.
   * The observer built for the given option applies the result, and passing type along lets it
   * choose which notice, if any, to show.
   */
  public final void switchGraphicLock(boolean isOpen, SecurityOption type) {
    NetworkApiClient apiClient = this.apiClient;
    if (this.graphicLockSwitchCall == null) {
      this.graphicLockSwitchCall = new UpdateProfileCall();
    }
    RequestChain chainBuilder = apiClient.execute(this.graphicLockSwitchCall, new UpdateGraphicLockRequest(isOpen));
    chainBuilder.setResponseHandler(new DecryptResultConsumer(this.hostActivity));
    NetworkApiClient apiClient2 = this.apiClient;
    BaseRequestTask statusCall = getPasswordStatusCall();
    EmptyRequestBuilder3 emptyRequestBuilder = new EmptyRequestBuilder3();
    ErrorHandlingObserver<Response<BaseEncRes>> observer = createStatusObserver(type);
    apiClient2.subscribe(apiClient2.chainWithMapping(chainBuilder, statusCall, emptyRequestBuilder), observer);
  }

  public SetPasswordListPresenter(SetPasswordListActivity activity) {
    this.activity = activity;
    this.hostActivity = activity;
    this.apiClient = new NetworkApiClient(activity, new ApiServiceHolder());
  }

  /**
   * Builds the observer for a password-status response. The anonymous ProgressObserver captures
   * type to choose the follow-up notice and writes its results back into this presenter.
   */
  public final ErrorHandlingObserver<Response<BaseEncRes>> createStatusObserver(SecurityOption type) {
    return new ProgressObserver(this.hostActivity) {
      @Override
      public final void onResult(Object rawResponse) throws Exception {
        Response response = (Response) rawResponse;
        BaseEncRes res = (BaseEncRes) response.body();
        // A null body throws EmptyResponseException and any RtnCode other than 1 throws
        // ApiException; in both cases passwordStatus stays unchanged.
        if (res == null) {
          throw new EmptyResponseException();
        } else if (res.RtnCode == 1) {
          Context context = SetPasswordListPresenter.this.hostActivity;
          String str = res.EncData;
          // Both keys are read from stored preferences and passed through decryptPreference before
          // their bytes are used to decrypt EncData.
          String firstKey = IcpCrypto.decryptPreference(context, context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_006", ""));
          String secondKey = IcpCrypto.decryptPreference(context, context.getSharedPreferences("weldefen_002", 0).getString("KEY_002_008", ""));
          // getBytes uses the platform default charset to turn each key into bytes.
          byte[] decrypted = IcpCrypto.decrypt(str, firstKey.getBytes(), secondKey.getBytes());
          ResDecGetPasswordStatus status = (ResDecGetPasswordStatus) JsonDecoder.decodeJson(decrypted, LogBuilders.newStringBuilder("DecodeToJson："), decrypted, ResDecGetPasswordStatus.class);
          SetPasswordListPresenter setPasswordListPresenter = SetPasswordListPresenter.this;
          SecurityOption securityOption = type;
          // The new status replaces passwordStatus before the list is touched, so later taps act
          // on the server's latest answer.
          setPasswordListPresenter.passwordStatus = status;
          SetPasswordListActivity hostActivity = setPasswordListPresenter.hostActivity;
          boolean graphicLockExists = status.IsExistsSetGraphicLock;
          boolean graphicLockEnabled = status.GraphicLockStatus;
          // Preference write failures are caught and not rethrown, so the list updates below still
          // run.
          try {
            PreferenceStore.setFlag015(hostActivity, graphicLockExists);
            PreferenceStore.setVerified(hostActivity, graphicLockEnabled);
          } catch (Exception e) {
            int i = AppUtils.DEBUG_LEVEL;
            Log.getStackTraceString(e);
          }
          // When the server reports the fingerprint password as off, the locally saved fingerprint
          // password is overwritten with an empty string.
          if (!status.FingerPrintPwdStatus) {
            EntranceRouter.saveFingerprintPwd(setPasswordListPresenter.hostActivity, "");
          }
          setPasswordListPresenter.updateFingerprintSwitch(status);
          SetPasswordListActivity listActivity = setPasswordListPresenter.activity;
          boolean switchChecked = status.GraphicLockStatus;
          // Every item whose type is graphicLockSwitch has its switch set to the server's
          // GraphicLockStatus.
          for (int i = 0; i < listActivity.items.size(); i++) {
            if (((ItemInfo) listActivity.items.get(i)).type.equals(SecurityOption.graphicLockSwitch)) {
              ((ItemInfo) listActivity.items.get(i)).switchState.set(switchChecked);
            }
          }
          SetPasswordListActivity listActivity2 = setPasswordListPresenter.activity;
          boolean itemEnabled = status.GraphicLockStatus;
          // Every setGraphicLock item has its status set to the same GraphicLockStatus, so that
          // row follows whether the lock is on.
          for (int i = 0; i < listActivity2.items.size(); i++) {
            if (((ItemInfo) listActivity2.items.get(i)).type.equals(SecurityOption.setGraphicLock)) {
              ((ItemInfo) listActivity2.items.get(i)).status.set(itemEnabled);
            }
          }
          SetPasswordListActivity dialogActivity;
          String title;
          String message;
          DialogInterface.OnClickListener okClick;
          // A notice appears only when the option that triggered the fetch is now on: fingerprint
          // enabled, or graphic lock enabled. Turning either off, or any other option, shows
          // nothing.
          switch (securityOption) {
            case biometricFingerprintSwitch:
              if (status.FingerPrintPwdStatus) {
                dialogActivity = setPasswordListPresenter.hostActivity;
                title = setPasswordListPresenter.activity.getString(AppStrings.titleNotice);
                message = setPasswordListPresenter.activity.getString(AppStrings.msgFingerprintEnabled);
                okClick = new ClosePromptListener();
                break;
              }
              return;
            case graphicLockSwitch:
              if (status.GraphicLockStatus) {
                dialogActivity = setPasswordListPresenter.hostActivity;
                title = setPasswordListPresenter.activity.getString(AppStrings.titleNotice);
                message = setPasswordListPresenter.activity.getString(AppStrings.msgGraphicLockEnabled);
                okClick = new NoOpClickListener();
                break;
              }
              return;
            default:
              return;
          }
          DialogUtils.showSimpleDialog(dialogActivity, title, message, okClick, setPasswordListPresenter.activity.getString(AppStrings.buttonAcknowledge));
        } else {
          throw new ApiException(res, ErrorMessages.getErrorMessage(response));
        }
      }

      @Override
      public final void onFailure(Throwable t) {
        AppUtils.logError(t);
        // The error dialog's button finishes the list screen and calls disableTransition on it.
        showError(t, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialogInterface, int i) {
            SetPasswordListPresenter.this.activity.finish();
            DialogUtils.disableTransition(SetPasswordListPresenter.this.activity);
          }
        });
      }
    };
  }

  /**
   * Returns the same PasswordStatusCall every time, creating it on first use.
   */
  public final BaseRequestTask getPasswordStatusCall() {
    if (this.passwordStatusCall == null) {
      this.passwordStatusCall = new PasswordStatusCall();
    }
    return this.passwordStatusCall;
  }

  public final void updateFingerprintSwitch(ResDecGetPasswordStatus decGetPasswordStatus) {
    // The switch follows the server's FingerPrintPwdStatus only when the device reports biometric
    // status Yes. Any other device status forces it off, whatever the server says.
    if (BiometricHelper.getBiometricStatus(this.activity) == BiometricStatus.Yes) {
      this.activity.setFingerprintEnabled(decGetPasswordStatus.FingerPrintPwdStatus);
    } else {
      BiometricHelper.getBiometricStatus(this.activity);
      BiometricStatus biometricStatus = BiometricStatus.NoSetBiometricInfo;
      this.activity.setFingerprintEnabled(false);
    }
  }
}
