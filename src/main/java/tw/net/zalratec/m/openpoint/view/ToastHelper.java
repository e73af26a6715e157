/*
 * Shows a short toast with a custom layout at the default position and keeps at most one alive.
 * Each call cancels the previous toast and restarts a shared one-second timer that cancels the new
 * one. Unlike the clipboard helper, it always sets the text, so a null or empty message shows
 * blank.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;

public class ToastHelper {
    private Toast toast;
    private Handler handler;

    public ToastHelper() {
        handler = new Handler();
    }

    public void showToast(Context context, int messageResId) {
        this.showToast(context, context.getString(messageResId));
    }


    public void showToast(Context context, String message) {
        Context applicationContext = context.getApplicationContext();
        View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.view_toast, null);
        TextView toastText = toastView.findViewById(R.id.view_toast_text);
        toastText.setText(message);

        if (null != toast) {
            toast.cancel();
        }

        toast = new Toast(applicationContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();

        handler.removeCallbacksAndMessages(null);
        // The runnable reads the toast field when it fires, which is why older timers are cleared
        // first; otherwise one could cancel the newest toast early.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    toast.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1000);

    }

    public void cancelToast() {
        // This cancels only the pending timer, not a toast already showing.
        handler.removeCallbacksAndMessages(null);
    }
}
