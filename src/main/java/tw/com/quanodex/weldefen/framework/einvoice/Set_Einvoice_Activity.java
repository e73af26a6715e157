/*
 * Form screen where the user enters a phone number and verification code to bind a carrier. Stored
 * preference values are decrypted to prefill the code and to set the remember checkbox. A phone
 * number passed in the intent fills the phone field. Submit sends the request through the
 * NetworkApiClient, and CarrierBindCallback later reads codeInput and rememberCheck back from this
 * activity. Cancel just closes the screen.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.base2.BaseActivity2;

import app.res.ResourceIds;
import res.ResourceLayouts;

import api.ApiServiceHolder;

import crypto.IcpCrypto;

import einvoice.request.CarrierRequestFactory;
import einvoice.request.InvoiceStatusLoader;

import netrequest.NetworkApiClient;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

public class Set_Einvoice_Activity extends BaseActivity2 {

    public static final int DEFAULT_FLAG = 0;
    public EditText phoneInput;
    public EditText codeInput;
    public Button submitButton;
    public Button cancelButton;
    public CheckBox rememberCheck;
    public NetworkApiClient requestManager;
    /**
     * Created on the first submit and reused by later submits.
     */
    public InvoiceStatusLoader request;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceLayouts.activity_set_einvoice);
        requestManager = new NetworkApiClient(this, new ApiServiceHolder());

        initToolbar();
        phoneInput = findViewById(ResourceIds.edittext_phone);
        codeInput = findViewById(ResourceIds.edittext_code);
        submitButton = findViewById(ResourceIds.button_submit);
        cancelButton = findViewById(ResourceIds.button_cancel);
        rememberCheck = findViewById(ResourceIds.checkBox2);

        // Both stored values are read with "" as the default and passed through decryptStoredAes
        // before use.
        String savedCarrier = IcpCrypto.decryptStoredAes(this, getSharedPreferences("weldefen_002", MODE_PRIVATE).getString("KEY_002_025", ""));
        String savedCode = IcpCrypto.decryptStoredAes(this, getSharedPreferences("weldefen_002", MODE_PRIVATE).getString("KEY_002_026", ""));

        // The checkbox is unchecked only when a carrier is stored but no code is. Carrier "X" with
        // code "" gives unchecked, while nothing stored, or both stored, gives checked.
        if (!TextUtils.isEmpty(savedCarrier) && TextUtils.isEmpty(savedCode)) {
            rememberCheck.setChecked(false);
        } else {
            rememberCheck.setChecked(true);
        }


        // The "PHONE_CarrierNumber" extra prefills the phone field. If there are no extras, the
        // field is left empty.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            phoneInput.setText(extras.getString("PHONE_CarrierNumber"));
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are stripped only for this emptiness check, so input of "   " counts as
                // empty and shows the prompt dialog.
                String code = codeInput.getText().toString().replace(" ", "");
                if (code.equals("")) {
                    DialogUtils.showMessageDialog(Set_Einvoice_Activity.this, "請輸入您的手機條碼驗證碼", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    // The activity serves as both the callback's owner and its Context.
                    CarrierBindCallback callback = new CarrierBindCallback(Set_Einvoice_Activity.this, Set_Einvoice_Activity.this);
                    NetworkApiClient client = Set_Einvoice_Activity.this.requestManager;
                    InvoiceStatusLoader loader = Set_Einvoice_Activity.this.request;
                    if (loader == null) {
                        loader = new InvoiceStatusLoader();
                        Set_Einvoice_Activity.this.request = loader;
                    }

                    // execute builds the call from the loader and a request factory given this
                    // activity, and subscribe attaches the callback that receives the result.
                    client.subscribe(client.execute(loader, new CarrierRequestFactory(Set_Einvoice_Activity.this)), callback);
                }
            }
        });
        // The field is prefilled from the same stored value that set the checkbox, then masked as
        // a password.
        codeInput.setText(IcpCrypto.decryptStoredAes(this, getSharedPreferences("weldefen_002", MODE_PRIVATE).getString("KEY_002_026", "")));
        codeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The soft keyboard is hidden unless codeInput already has focus, in which case it is
        // shown.
        if (!codeInput.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(codeInput, InputMethodManager.SHOW_IMPLICIT);
        }

    }
}
