/*
 * Runs as a background-hidden activity that takes a GoPageModel from its intent and closes at once
 * unless its code is non-empty. It starts an asynchronous button fetch, then searches the button
 * list kept in AppPreferences for a function type "3" entry whose button id equals that code. A
 * match goes through goPageWithCallbacks, whose go-page callback shows the CommonUtils dialog and
 * then opens the button's external URL in another app. A fetch error, a missing match, an empty
 * URL and each dialog callback all end in finish().
 */
package tw.net.zalratec.m.openpoint.activity_ibon;

import task.async.AsyncFetchTask;
import app.task2.TaskCallback;
import app.misc.CommonUtils;
import app.preferences.AppPreferences;
import app.remote.IbonHomeButtonLoader;
import app.remote.IbonHomeButtonLoader.IbonHomeButtonResult;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.MaintainResult;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson.ButtonInfo;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public class IbonPushWebButtonActivity extends BaseActivity {

  /**
   * Current fetch task, kept so it can be passed to cancelMemberUsage before a new fetch and again
   * in onDestroy.
   */
  private AsyncFetchTask<IbonHomeButtonResult> request;

  private GoPageModel goPageModel;

  public static Intent createIntent(Context context, GoPageModel goPageModel) {
    Intent intent = new Intent(context, IbonPushWebButtonActivity.class);
    intent.putExtra("key_go_page", goPageModel);
    return intent;
  }

  private void fetchButtonInfo() {
    setLoading(true);
    cancelMemberUsage(request);
    request = new AsyncFetchTask<>(
        new IbonHomeButtonLoader(false),
        new TaskCallback.ValueCallback2<IbonHomeButtonResult>() {
          @Override
          public void onSuccess(IbonHomeButtonResult result) {
            setLoading(false);
            findMatchingButton();
          }

          @Override
          public void onError(Throwable throwable) {
            setLoading(false);
            finish();
          }
        });
    request.execute();
  }

  private void handleButtonClick(ButtonInfo buttonInfo, GoPageModel goPageModel) {
    // The go-page callback can run after the activity is destroyed, so this return stops any
    // dialog or intent from starting then.
    if (isDestroyed()) {
      return;
    }
    String code = goPageModel.getCode();
    // The button is acted on only when checkAndShowDialog returns true; that dialog's dismiss
    // listener closes the activity.
    if (CommonUtils.checkAndShowDialog(this, code, (DialogInterface dialog) -> onDialogDismiss(dialog))) {
      String functionType = CommonUtils.normalizeFunctionType(buttonInfo.getFunctionType());
      if ("3".equals(functionType)) {
        String type3Url = buttonInfo.getExternalUrl();
        if (type3Url != null && !TextUtils.isEmpty(type3Url)) {
          openUrl(type3Url);
        } else {
          finish();
        }
      }
    }
  }

  private void onDialogDismiss(DialogInterface dialog) {
    finish();
  }

  private void onDialogFailed(DialogInterface dialog) {
    finish();
  }

  private void openUrl(String url) {
    // If the view intent cannot start, for example ActivityNotFoundException when no app handles
    // the URI, the error is only logged; finish() below runs either way.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(url));
      startActivity(intent);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    finish();
  }

  private void findMatchingButton() {
    IbonHomeButtonJson json = AppPreferences.getIbonHomeButton();
    ButtonInfo foundButtonInfo = null;
    String buttonId = null;
    if (json != null && json.getButtonInfo() != null) {
      // buttonId is reset on every pass, so an entry matches only when its normalized type is "3"
      // and its non-empty id equals the incoming code. With code "A1", an entry {type 3, id "A1"}
      // matches and {type 1, id "A1"} is skipped.
      for (ButtonInfo buttonInfo : json.getButtonInfo()) {
        String functionType = CommonUtils.normalizeFunctionType(buttonInfo.getFunctionType());
        if ("3".equals(functionType)) {
          buttonId = buttonInfo.getButtonId();
        } else {
          buttonId = null;
        }
        if (buttonId != null && !TextUtils.isEmpty(buttonId)) {
          if (buttonId.equals(goPageModel.getCode())) {
            foundButtonInfo = buttonInfo;
            break;
          }
        }
      }
    }
    // On a match the loop breaks with buttonId still holding the matched id, which equals the
    // incoming code.
    if (foundButtonInfo != null) {
      showGoPageDialog(foundButtonInfo, buttonId);
    } else {
      finish();
    }
  }

  private void showGoPageDialog(ButtonInfo buttonInfo, String buttonId) {
    GoPageModel loginGoModel = new GoPageModel(buttonId, null);
    goPageWithCallbacks(
        loginGoModel,
        (GoPageModel goModel) -> handleButtonClick(buttonInfo, goModel),
        (MaintainResult result) -> acceptMaintainResult(result),
        (DialogInterface dialog) -> onDialogFailed(dialog));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readGoPageModel(getIntent());
    // This check matters because findMatchingButton calls goPageModel.getCode() without a null
    // check.
    if (goPageModel == null || TextUtils.isEmpty(goPageModel.getCode())) {
      finish();
      return;
    }
    fetchButtonInfo();
  }

  @Override
  protected boolean isBackgroundHidden() {
    return true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    cancelMemberUsage(request);
  }

  private void readGoPageModel(Intent intent) {
    goPageModel = intent.getParcelableExtra("key_go_page");
  }

  /**
   * Passed as the maintenance callback, and returns true for any result.
   */
  private static boolean acceptMaintainResult(MaintainResult result) {
    return true;
  }
}
