/*
 * Lists the user's payment methods for selection. After WeldeFenManager.getPaymentMethod reports
 * Success, each method is inflated into a row. Type 1 rows go to the cash container with
 * PaymentMethodSelectClickListener, and type 2 rows go to the bank container with
 * BankAccountSelectClickListener; each listener holds this activity and its method.
 * ShopPaymentActivity reads the choice as a RESULT_OK result for request 999 carrying a PayID
 * extra. On Fail, an alert shows the error message and code.
 */
package tw.com.quanodex.weldefen.framework.payment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.Objects;

import app.auth.XmlConfigReader;
import app.base2.BaseActivity2;
import app.res.ColorIds;
import res.LayoutIds;
import app.res.ResourceIds;
import tw.com.quanodex.weldefen.framework.core.CallbackData;
import tw.com.quanodex.weldefen.framework.core.CallbackFunction;
import tw.com.quanodex.weldefen.framework.core.GetPaymentMethodCallbackData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenManager;
import tw.com.quanodex.weldefen.framework.core.PaymentMethod;

public class ShopPaymentMethodActivity extends BaseActivity2 {

    /**
     * Looked up before getPaymentMethod is called, so they are ready even if the callback runs
     * immediately.
     */
    public LinearLayout cashAccountContainer, bankAccountContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityShopPaymentMethod);
        initToolbar();

        cashAccountContainer = (LinearLayout) findViewById(ResourceIds.cashAccountContainer);
        bankAccountContainer = (LinearLayout) findViewById(ResourceIds.bankAccountContainer);

        WeldeFenManager.getPaymentMethod(this, new CallbackFunction() {
            @Override
            public void callback(CallbackData callbackData) {
                GetPaymentMethodCallbackData getPaymentMethodCallbackData = (GetPaymentMethodCallbackData) callbackData;
                Objects.toString(getPaymentMethodCallbackData.getCallbackStatus());
                // Statuses other than Success and Fail fall through with no rows and no dialog.
                switch (getPaymentMethodCallbackData.getCallbackStatus()) {
                    case Success:
                        Objects.toString(getPaymentMethodCallbackData.getCallbackStatus());
                        String barcode = getPaymentMethodCallbackData.getBarcode();
                        // Rows are appended in the order the methods arrive, so the list order
                        // follows the data.
                        for (int i = 0; i < getPaymentMethodCallbackData.getPaymentMethod().length; i++) {
                            PaymentMethod paymentMethod = getPaymentMethodCallbackData.getPaymentMethod()[i];
                            int paymentType = paymentMethod.getPaymentType();
                            // Inflated without a parent, so the item root's layout_ attributes are
                            // not applied when it is added.
                            View paymentMethodView = getLayoutInflater().inflate(LayoutIds.itemPaymentMethod, null);

                            ImageView iconView = (ImageView) paymentMethodView.findViewById(ResourceIds.paymentMethodIcon);
                            TextView bankNameView = (TextView) paymentMethodView.findViewById(ResourceIds.paymentMethodName);
                            TextView lastNoView = (TextView) paymentMethodView.findViewById(ResourceIds.paymentMethodDetail);

                            switch (paymentType) {
                                case 1:
                                    iconView.setImageResource(paymentMethod.getBankIcon());
                                    // Cash rows use a fixed label and the available balance
                                    // instead of bank data, for example 500 as "NT$ 500".
                                    bankNameView.setText("zenpay 電支帳戶");
                                    lastNoView.setText(String.format(Locale.CHINESE, "NT$ %d", paymentMethod.getAvailableCash()));
                                    paymentMethodView.setOnClickListener(new PaymentMethodSelectClickListener(ShopPaymentMethodActivity.this, paymentMethod));
                                    cashAccountContainer.addView(paymentMethodView);
                                    break;
                                case 2:
                                    iconView.setImageResource(paymentMethod.getBankIcon());
                                    bankNameView.setText(paymentMethod.getBankName());
                                    // A bank under maintenance shows the configured
                                    // BankMaintaHintInList text in the warning color instead of
                                    // its account digits; its row still gets a click listener.
                                    if (paymentMethod.isMaintain()) {
                                        lastNoView.setText(XmlConfigReader.getText2(ShopPaymentMethodActivity.this, "BankMaintaHintInList"));
                                        lastNoView.setTextColor(ContextCompat.getColor(ShopPaymentMethodActivity.this, ColorIds.warning));
                                    } else {
                                        lastNoView.setText(paymentMethod.getAccountLastNo());
                                    }
                                    paymentMethodView.setOnClickListener(new BankAccountSelectClickListener(ShopPaymentMethodActivity.this, paymentMethod));
                                    bankAccountContainer.addView(paymentMethodView);
                                    break;
                                // Other types get no row, and the inflated view is discarded.
                                default:
                                    break;
                            }
                        }
                        break;
                    case Fail:
                        getPaymentMethodCallbackData.getErrCode();
                        getPaymentMethodCallbackData.getErrMsg();

                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ShopPaymentMethodActivity.this);
                        alertDialog.setTitle("提醒您");
                        // The confirm button is handled by DialogDismissFinishListener, which
                        // receives this activity.
                        alertDialog.setPositiveButton("確定", new DialogDismissFinishListener(ShopPaymentMethodActivity.this));
                        // The message shows the error text, then the code in parentheses, so
                        // message "X" with code "E1" reads "X(E1)".
                        alertDialog.setMessage(String.format(Locale.CHINESE, "%s(%s)", getPaymentMethodCallbackData.getErrMsg(), getPaymentMethodCallbackData.getErrCode()));

                        alertDialog.show();
                        break;
                }
            }
        });
    }
}
