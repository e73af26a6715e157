/*
 * On a click, shows a confirmation dialog built by PaymentConfirmActivity.buildConfirmDialog with
 * cancel and confirm labels, a title, and the order's amount, merchant, payment type, formatted
 * timestamp and payer. Cancel only dismisses the dialog. Confirm stores the order on the handler's
 * confirmActivity and then starts the security verification activity for a result with request
 * code 2025.
 */
package payment;

import android.content.DialogInterface;
import android.view.View;

import app.res.ResourceIdBlockF;
import app.auth.DateUtils;
import security.VerifySecurityProcess;

import tw.com.quanodex.weldefen.framework.api.res.model.ResDecGetOnlineOrderInfo;
import tw.com.quanodex.weldefen.framework.payment.OnlineOrderInfoHandler;
import tw.com.quanodex.weldefen.framework.payment.PaymentConfirmActivity;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

public final class OrderConfirmClickListener implements View.OnClickListener {
    public final OnlineOrderInfoHandler activity;
    public final ResDecGetOnlineOrderInfo order;

    public OrderConfirmClickListener(OnlineOrderInfoHandler activity, ResDecGetOnlineOrderInfo order) {
        this.activity = activity;
        this.order = order;
    }

    private void onVerifyConfirmed(ResDecGetOnlineOrderInfo order, DialogInterface dialog, int which) {
        // Stored before verification starts, so orderInfo is already set by the time a result for
        // request 2025 can come back.
        activity.confirmActivity.orderInfo = order;
        // 2025 is the request code for the verify-security result
        VerifySecurityActivity.startVerifySecurityForResult(activity.confirmActivity, 2025, VerifySecurityProcess.verifySecurity);
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, reading the order captured at construction.
        PaymentConfirmActivity.buildConfirmDialog(
                activity.confirmActivity,
                activity.confirmActivity.getString(ResourceIdBlockF.dialogCancel),
                (dialog1, which) -> dialog1.dismiss(),
                activity.confirmActivity.getString(ResourceIdBlockF.dialogConfirm),
                (dialog12, which) -> onVerifyConfirmed(order, dialog12, which),
                activity.confirmActivity.getString(ResourceIdBlockF.dialogTitle),
                order.RealAmount,
                order.MerchantName,
                order.PaymentType,
                DateUtils.formatDate(order.Timestamp),
                order.PayerName
        ).show();
    }
}
