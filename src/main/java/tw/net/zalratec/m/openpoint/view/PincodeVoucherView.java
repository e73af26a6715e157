/*
 * Row that shows one decrypted voucher code and lets the user copy it. bindVoucher must be called
 * after construction. Each call rebuilds the content, splits an optional title off the code and
 * sends copy taps to the CopyListener it was given.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.opxas.CryptoUtil2;

import java.util.Locale;

import tw.net.zalratec.m.openpoint.R;

/**
 * Pincode序號的view
 */

public class PincodeVoucherView extends LinearLayout{

    private CopyListener copyListener;

    public void bindVoucher(String number, String serial, int position, CopyListener cardCopyNumberListener) {
        // Clearing first keeps repeated binds from stacking a second inflated layout into this
        // row.
        removeAllViews();
        inflate(getContext(), R.layout.card_pincode_my_voucher_view, this);
        this.copyListener = cardCopyNumberListener;
        final TextView cardNumber = findViewById(R.id.card_number);
        final View cardCopyNumber = findViewById(R.id.card_copy_number);
        number = CryptoUtil2.decryptFirstKey(number);
        // 全形冒號之前的標題換行顯示，之後的部分作為序號
        int length = number.indexOf("：");
        String prefix = "";
        // The text is split only when a full-width colon exists and is not the last character: for
        // "Code：X1" the prefix becomes "Code：" plus a line break, and the copied value is "X1".
        // With no colon, or a trailing one, the whole text is shown and copied.
        if (length + 1 < number.length() && number.contains("：")){
            prefix = number.substring(0, length + 1) + "\n";
            number = number.substring(length + 1);
        }
        cardNumber.setText(String.format(Locale.getDefault(), "%s%s", prefix, number));
        if (cardCopyNumber!= null){
            final String finalNumber = number;
            cardCopyNumber.setOnClickListener((v) -> copyNumber(finalNumber, v));
        }
    }

    public PincodeVoucherView(Context context) {
        super(context);
    }

    /**
     * Passes only the serial part, without the title prefix, to the listener stored by the last
     * bindVoucher call.
     */
    private void copyNumber(String serial, View copyView) {
        copyListener.onCopy(serial);
    }

    /**
     * 複製號碼
     */
    public interface CopyListener {
        void onCopy(String number);
    }
}
