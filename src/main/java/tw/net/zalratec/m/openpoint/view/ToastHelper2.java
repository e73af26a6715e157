/*
 * Shows one text toast at a time, in a custom layout stretched across the centre of the screen,
 * and cancels it after 1 second unless cancelPendingCancel removes that scheduled cancel.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;

public class ToastHelper2 {
    /**
     * Created with the constructing thread's looper, so the helper must be built on a thread that
     * has one.
     */
    private Handler handler = new Handler();
    private Toast toast;

    public void showToast(Context context, String message){
        Context appContext = context.getApplicationContext();
        View toastRoot = LayoutInflater.from(appContext).inflate(R.layout.view_toast_text_wrap, null);
        TextView tvToastText = toastRoot.findViewById(R.id.tv_toast_text);
        // An empty or null message leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(message)){
            tvToastText.setText(message);
        }
        if (toast != null){
            toast.cancel();
        }
        toast = new Toast(appContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.setGravity(Gravity.CENTER_VERTICAL|Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
        // Dropping earlier callbacks leaves only the newest 1000 ms timer pending; when it fires,
        // the runnable cancels whatever toast the field then holds.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    toast.cancel();
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    public void cancelPendingCancel(){
        handler.removeCallbacksAndMessages(null);
    }
}
