/*
 * Web form screen that asks before leaving. Back opens a two-button dialog with the leave-form
 * message, and the inherited back behavior runs only when the supplied listener fires.
 */
package tw.com.quanodex.weldefen.framework.payment;

import app.res.StringIds;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;
import tw.com.quanodex.weldefen.framework.web.WebViewActivity;

public class AddMyDebitAccountFormWebActivity extends WebViewActivity
{
    public final static int DEFAULT_CODE = 0;

    @Override
    public final void onBackPressed()
    {
        DialogUtils.showTwoButtonDialog(this, getString(StringIds.leaveFormConfirmMessage), null, (dialog, which) -> super.onBackPressed());
    }
}
