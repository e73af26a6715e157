package action;

import android.app.Activity;
import android.content.Intent;

import payment2.ActionData;
import tw.com.quanodex.weldefen.framework.action.NotificationActionHandleActivity;

/**
 * Runs the action that a wallet entrance was started with once login and setup are done.
 */
public final class ActionLauncher {

    /**
     * A notification action opens NotificationActionHandleActivity with the action data, which
     * then shows the message it names. A null action, or one without a type, does nothing.
     */
    public static void launch(Activity activity, ActionData actionData) {
        if (actionData == null || actionData.getActionType() == null) {
            return;
        }
        switch (actionData.getActionType()) {
            case notificationActionHandle: {
                Intent intent = new Intent(activity, NotificationActionHandleActivity.class);
                intent.putExtra("ActionData", actionData);
                activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
