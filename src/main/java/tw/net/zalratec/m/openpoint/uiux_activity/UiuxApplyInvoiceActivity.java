/*
 * Sets up an invoice application form with a blue title bar whose left button closes the activity,
 * and looks up the phone and email fields and the apply button from the layout.
 */
package tw.net.zalratec.m.openpoint.uiux_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.uiux_base.BaseActivity;

public class UiuxApplyInvoiceActivity extends BaseActivity {

    private EditText phoneInput;
    private EditText emailInput;
    private Button applyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls, which would otherwise return null.
        setContentLayout(R.layout.uiux_apply_invoice_activity);

        titleBar.setMyTitle(getString(R.string.wallet_apply_invoice));

        titleBar.setMyBackground(R.drawable.bg_blue_96);

        titleBar.setLeftButton(2, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneInput = (EditText)findViewById(R.id.wallet_apply_phone);
        emailInput = (EditText)findViewById(R.id.wallet_apply_email);

        applyButton = (Button)findViewById(R.id.wallet_apply_btn);

    }

}
