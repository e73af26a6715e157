/*
 * On click, loads the user's info through EntranceRouter and takes its cell phone number. It then
 * starts the SMS verification screen for graphic lock recovery, expecting a result under request
 * code 2010.
 */
package security.dialog;

import android.content.DialogInterface;

import tw.com.quanodex.weldefen.framework.user.model.UserInfo;
import tw.com.quanodex.weldefen.framework.verify.VerifySMSActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import ui.listener.EntranceRouter;

public final class GraphicLockRecoverySmsListener implements DialogInterface.OnClickListener {
    public final VerifySecurityActivity activity;

    public GraphicLockRecoverySmsListener(VerifySecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserInfo userInfo = EntranceRouter.loadUserInfo(this.activity);

        // GraphicLockRecoveryRetrySmsListener starts the same SMS type with 2012, so the request
        // code alone tells the two results apart.
        int requestCode = 2010;
        String cellPhone = userInfo.getCellPhone();
        SmsVerifyType smsVerifyType = SmsVerifyType.RecoveryGraphicLock;

        VerifySMSActivity.startForResult(this.activity, requestCode, smsVerifyType, cellPhone);
    }
}
