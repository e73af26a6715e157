/*
 * Bottom-anchored confirmation dialog. onAttach resolves a listener from the parent fragment or,
 * failing that, the host context, and onDetach clears it. onResume restyles the window on every
 * resume, and onViewCreated wires three buttons and emphasises part of the message. Only confirm
 * notifies the listener, and every button dismisses.
 */
package app.voucher2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import tw.net.zalratec.m.openpoint.R;

public class SameStorePickupDialog extends DialogFragment {
    private SameStorePickupListener callback;

    /**
     * A parent fragment takes priority: if one exists and lacks the interface, this throws even
     * when the activity implements it. Throwing from onAttach surfaces a missing listener as soon
     * as the dialog is attached.
     */
    private void attachCallback(Context context) throws IllegalArgumentException {
        Fragment fragment = getParentFragment();
        if(fragment != null){
            if(fragment instanceof SameStorePickupListener)
                this.callback = (SameStorePickupListener)fragment;
            else
                throw new IllegalArgumentException("Fragment should implement callback!");
        } else if(context instanceof SameStorePickupListener){
            this.callback = (SameStorePickupListener) context;
        } else{
            throw new IllegalArgumentException("Activity should implement callback!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click arriving after detach cannot reach a host that is gone.
        callback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        Context context = requireContext();

        if(dialog != null && context != null) {
            // Tapping outside the dialog cancels it.
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            if(window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Bottom gravity plus match-parent width pins the dialog across the screen's
                // bottom edge, and the transparent background leaves only the inflated layout
                // visible.
                params.gravity = Gravity.BOTTOM;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                window.setAttributes(params);
                window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
                window.setWindowAnimations(R.style.DlgAnimation);
            }
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ImageView btnClose = v.findViewById(R.id.same_store_pickup_remain_close);
        TextView tvMessage1 = v.findViewById(R.id.same_store_pickup_remain_message_1);
        View btnCancel = v.findViewById(R.id.same_store_pickup_remain_btn_cancel);
        View btnConfirm = v.findViewById(R.id.same_store_pickup_remain_btn_confirm);

        btnClose.setOnClickListener(this::onCloseClick);
        btnCancel.setOnClickListener(this::onCancelClick);
        btnConfirm.setOnClickListener(this::onConfirmClick);

        // 強調4個字的文字顏色和粗體
        SpannableString message1 = new SpannableString(getString(R.string.exchange_pickup_basket_same_store_pickup_barcode_message_1));
        // The characters at indices 5 to 8 are styled, since the end index 9 is exclusive; the
        // string resource must be at least 9 characters long or setSpan throws.
        message1.setSpan(new StyleSpan(Typeface.BOLD),5,9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        message1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(v.getContext(), R.color.bloodOrange)), 5,9,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMessage1.setText(message1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachCallback(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    public static SameStorePickupDialog newInstance() {
        return new SameStorePickupDialog();
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // Null after detach, since onDetach clears it; the dialog still dismisses.
        if(callback != null) {
            callback.onConfirm();
        }
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        return inflater.inflate(R.layout.dialog_my_voucher_basket_same_store_pickup_remain, container, false);
    }

    public interface SameStorePickupListener{
        void onConfirm();
    }
}
