/*
 * Shows the user's e-invoice carrier barcode under two tabs, a phone barcode carrier and an icash
 * Pay carrier, with links to set up or change either one. onCreate binds the views and wires the
 * tab and link clicks. It then starts a carrier list request whose result goes to
 * CarrierListCallback along with this activity. A tab click goes through clickListener to
 * showBarcode, which restyles both tabs, writes the number and draws it as a CODE_39 barcode. This
 * class only reads carrierNumber and icashNumber, so they must hold values before a tab is
 * clicked.
 */
package tw.com.quanodex.weldefen.framework.einvoice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.zxing.WriterException;

import app.auth.DensityUtil;
import app.auth.QrCodeUtil;

import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.StringIds;

import tw.com.quanodex.weldefen.framework.ui.DialogUtils;

import netrequest.NetworkApiClient;

import api.ApiServiceHolder;

import einvoice.request.EmptyRequestFactory;
import einvoice.request.InvoiceListLoader;

import app.base2.BaseActivity2;

public class EinvoiceActivity extends BaseActivity2 {

    /**
     * Network client for the carrier request, created in onCreate before any handler or request
     * uses it.
     */
    public NetworkApiClient presenter;
    public TextView setCarrierLink,icashCarrierLink,codeText,titleText;
    public ImageView barcodeView;
    /**
     * Read by showBarcode and by the setup link handler; no method in this class assigns them.
     */
    public String carrierNumber,icashNumber;
    public RadioButton carrierRadio,icashRadio;
    public static final int NO_VALUE = 0;
    /**
     * Loader for the carrier list request, created lazily by useOrNewModel.
     */
    public InvoiceListLoader model;

    /**
     * One listener serves both tab buttons, and the clicked view's id picks the branch in
     * showBarcode.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showBarcode(v.getId());
        }
    };

    /**
     * Ids other than the two tab ids match neither branch and change nothing.
     */
    public final void showBarcode(int id){
        // The screen width in pixels from these metrics becomes the barcode width, so the bitmap
        // spans the full display.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        if (id == ResourceIds.phoneCarrierRadio){
            // A null or empty phone number shows the guidance dialog instead, leaving the tabs and
            // any earlier barcode as they were.
            if (carrierNumber == null || carrierNumber.equals("")){
                DialogUtils.showSimpleDialog(EinvoiceActivity.this, getString(StringIds.dialogTitle), "請由OPENPOINT APP首頁右上角點【會員條碼】，即可設定手機條碼載具", new NoCarrierDismissListener(), getString(StringIds.dialogConfirm));
            } else {
                titleText.setText("您的手機條碼載具");
                // Both buttons swap selected and unselected drawables and colours, so exactly one
                // tab looks active.
                carrierRadio.setBackground(getResources().getDrawable(DrawableIds.carrierTabSelected));
                carrierRadio.setTextColor(getResources().getColor(ColorIds.carrierTabSelectedText));
                icashRadio.setBackground(getResources().getDrawable(DrawableIds.carrierTabUnselected));
                icashRadio.setTextColor(getResources().getColor(ColorIds.carrierTabUnselectedText));
                codeText.setText(carrierNumber);
                try {
                    // Encodes the number as CODE_39, screen width wide and 60 dp tall converted to
                    // pixels; on WriterException the trace is printed and the image view keeps its
                    // previous bitmap.
                    Bitmap book = QrCodeUtil.encodeBitmap(carrierNumber, com.google.zxing.BarcodeFormat.CODE_39, dm.widthPixels, 
                            DensityUtil.dpToPx(EinvoiceActivity.this,60.0F));
                    barcodeView.setImageBitmap(book);
                } catch (WriterException e) {
                    e.printStackTrace();
                }

            }

        } else if (id == ResourceIds.icashCarrierRadio){
            // Mirrors the phone branch, with the selected and unselected styles the other way
            // round.
            titleText.setText("icash Pay載具");
            carrierRadio.setBackground(getResources().getDrawable(DrawableIds.carrierTabUnselected));
            carrierRadio.setTextColor(getResources().getColor(ColorIds.carrierTabUnselectedText));
            icashRadio.setBackground(getResources().getDrawable(DrawableIds.carrierTabSelected));
            icashRadio.setTextColor(getResources().getColor(ColorIds.carrierTabSelectedText));
            codeText.setText(icashNumber);
            try {
                Bitmap book = QrCodeUtil.encodeBitmap(icashNumber, com.google.zxing.BarcodeFormat.CODE_39, dm.widthPixels, 
                        DensityUtil.dpToPx(EinvoiceActivity.this,60.0F));
                barcodeView.setImageBitmap(book);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutIds.activityEinvoice);
        presenter = new NetworkApiClient(this, new ApiServiceHolder());

        initToolbar();

        carrierRadio = (RadioButton) findViewById(ResourceIds.phoneCarrierRadio);
        icashRadio = (RadioButton) findViewById(ResourceIds.icashCarrierRadio);
        titleText = (TextView) findViewById(ResourceIds.carrierTitleText);
        barcodeView = (ImageView) findViewById(ResourceIds.barcodeImage);
        codeText = (TextView) findViewById(ResourceIds.barcodeNumberText);
        setCarrierLink = (TextView) findViewById(ResourceIds.setPhoneCarrierText);
        icashCarrierLink = (TextView) findViewById(ResourceIds.icashCarrierText);
        carrierRadio.setOnClickListener(clickListener);
        icashRadio.setOnClickListener(clickListener);
        setCarrierLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-null number opens the setup screen, passed under the extra key
                // PHONE_CarrierNumber; a null number shows the same guidance text as showBarcode.
                if (carrierNumber != null) {
                    Intent intent = new Intent(EinvoiceActivity.this, Set_Einvoice_Activity.class);
                    intent.putExtra("PHONE_CarrierNumber", carrierNumber);
                    startActivity(intent);
                } else
                    DialogUtils.showSimpleDialog(EinvoiceActivity.this, getString(StringIds.dialogTitle), "請由OPENPOINT APP首頁右上角點【會員條碼】，即可設定手機條碼載具", new CarrierSetupDismissListener(), getString(StringIds.dialogConfirm));
            }
        });
        icashCarrierLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the icash carrier screen with no extras.
                Intent intent = new Intent(EinvoiceActivity.this, Einvoice_icash_Carrier_Activity.class);
                startActivity(intent);
            }
        });

        // Issued last, after every view is bound and every listener set; uses an empty request
        // factory, and the callback receives this activity in both arguments.
        presenter.subscribe(presenter.execute(useOrNewModel(), new EmptyRequestFactory()), new CarrierListCallback(this, this));
    }

    /**
     * Creates the loader on first use and returns the same instance on later calls.
     */
    private InvoiceListLoader useOrNewModel() {
        if (model == null) {
            model = new InvoiceListLoader();
        }
        return model;
    }

}
