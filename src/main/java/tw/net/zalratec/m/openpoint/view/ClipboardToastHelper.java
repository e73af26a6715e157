/*
 * Shows a short, centered toast with a custom clipboard layout and keeps at most one of its toasts
 * alive. Each call cancels the previous toast, shows a new one, and restarts one timer that
 * cancels it after a second.
 */
package tw.net.zalratec.m.openpoint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tw.net.zalratec.m.openpoint.R;

public class ClipboardToastHelper {
    private Toast toast;
    private Handler handler;

    public ClipboardToastHelper() {
        handler = new Handler();
    }

    public void showToast(Context context, int messageResId) {
        this.showToast(context, context.getString(messageResId));
    }

    public void showToast(Context context, String message) {
        // The application context keeps the toast from holding on to an Activity.
        Context applicationContext = context.getApplicationContext();
        @SuppressLint("InflateParams") View toastView = LayoutInflater.from(applicationContext).inflate(R.layout.view_toast_clipboard, null);
        TextView toastText = toastView.findViewById(R.id.tv_toast_text);
        // An empty or null message leaves the layout's own default text in place.
        if (!TextUtils.isEmpty(message)) {
            toastText.setText(message);
        }

        if (null != toast) {
            toast.cancel();
        }

        toast = new Toast(applicationContext);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

        // The runnable reads the toast field when it fires. Clearing older timers first means the
        // 1000 ms restarts on each call and an old timer cannot cancel a newer toast early.
        handler.removeCallbacksAndMessages(null);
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
        // This only drops the pending one-second cancel; a toast already on screen stays for its
        // LENGTH_SHORT duration.
        handler.removeCallbacksAndMessages(null);
    }
}
