/*
 * On click, loads the user's info through EntranceRouter and takes its cell phone number. It then
 * starts SMS verification for security password recovery, expecting a result under request code
 * 2005.
 */
package security.dialog;

import android.content.DialogInterface;

import tw.com.quanodex.weldefen.framework.user.model.UserInfo;
import tw.com.quanodex.weldefen.framework.verify.VerifySMSActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import ui.listener.EntranceRouter;

public final class SecurityPasswordRecoverySmsListener implements DialogInterface.OnClickListener {
    public final VerifySecurityActivity activity;

    public SecurityPasswordRecoverySmsListener(VerifySecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        UserInfo userInfo = EntranceRouter.loadUserInfo(this.activity);

        // The same SMS type is also started with 2015, 2018 and 2023 by other listeners, so this
        // code is the only thing marking a result as coming from here.
        int requestCode = 2005;
        String cellPhone = userInfo.getCellPhone();
        SmsVerifyType smsVerifyType = SmsVerifyType.RecoverySecurityPassword;

        VerifySMSActivity.startForResult(this.activity, requestCode, smsVerifyType, cellPhone);
    }
}
