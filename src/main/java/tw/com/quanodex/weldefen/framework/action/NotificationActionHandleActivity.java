/*
 * Routes a notification action. It reads an ActionData from the launching intent. When the action
 * has function ID "ICP000000001" and a numeric parameter, it opens NotificationInfoActivity for
 * that message and waits for its result. Any other action closes the screen at once. The presenter
 * built in onCreate holds the action and supplies the activity used to start and finish, so
 * onActivityResult depends on onCreate having run first.
 */
package tw.com.quanodex.weldefen.framework.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.base2.BaseActivity2;
import app.holder2.ResultHolder;
import payment2.ActionData;
import presenter.ActionPresenter;
import app.auth.ActivityResultLogger;
import app.auth.AppUtils;

import tw.com.quanodex.weldefen.framework.notification.NotificationInfoActivity;
import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

/**
 * Activity 導頁邏輯類別
 */
public class NotificationActionHandleActivity extends BaseActivity2 {

    public static final int DEFAULT_CODE = 0;

    public ActionPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1.Presenter 與輸出入協定物件初始化與設定
        presenter = new ActionPresenter(this, new ResultHolder());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The cast assumes the "ActionData" extra is an ActionData. Without extras, the target
            // keeps whatever the new ResultHolder starts with.
            ActionData parameter = (ActionData)extras.getSerializable("ActionData");
            presenter.holder.target = parameter;
        }

        // 2.判斷 ID 與參數後導VIEW
        ActionData action = presenter.holder.target;
        // Example: param "42" passes both checks and is sent as MsgID 42L. An empty or non-numeric
        // param, or another function ID, goes to the else branch and finishes.
        if (action != null && action.getFunctionId().equals("ICP000000001") && !TextUtils.isEmpty(action.getParam())
                && AppUtils.isLong(action.getParam())) {
            Activity activity = presenter.activity;
            long msgId = Long.parseLong(action.getParam());
            Intent intent = new Intent(activity, NotificationInfoActivity.class);
            intent.putExtra("MsgID", msgId);
            activity.startActivityForResult(intent, 3001);
            DialogUtils.disableTransition(activity);
        } else {
            presenter.activity.finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4.LOG
        ActivityResultLogger.logActivityResult(presenter.activity, requestCode, resultCode, data);
        // Only request code 3001 with OK or CANCELED closes this screen; any other code leaves it
        // open.
        if ((requestCode == 3001 && resultCode == Activity.RESULT_OK) ||
                (requestCode == 3001 && resultCode == Activity.RESULT_CANCELED)) {
            presenter.activity.finish();
        }
    }
}
