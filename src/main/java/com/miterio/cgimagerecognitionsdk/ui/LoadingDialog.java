/*
 * A full-screen modal dialog with a progress area and a tip message, built through the nested
 * Builder. The constructor hides the status and navigation bars in sticky immersive mode and
 * reapplies those flags whenever the system reports fullscreen cleared. build inflates
 * dialog_loading, sets the tip, makes the progress background semi-transparent and applies the
 * cancel settings. showTip later changes the tip text on the activity's UI thread.
 */
package com.miterio.cgimagerecognitionsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miterio.cgimagerecognitionsdk.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context, final int themeResId) {
        super(context, themeResId);
        final View decorView = getWindow().getDecorView();
        // make status and navigation bar hidden forever after show the dialog
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // The flags are reapplied only when the fullscreen bit is clear. Setting them
                // fires this listener again with the bit set, so the calls do not loop.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_FULLSCREEN |
                                                     View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                                     View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
                }
            }
        });
        decorView.setSystemUiVisibility(  View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY );
    }

    public void showTip(final String tip, AppCompatActivity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finds the tip view in the content view that Builder.build sets.
                TextView tipTextView = LoadingDialog.this.findViewById(R.id.tipTextView);
                tipTextView.setText(tip);
            }
        });

    }

    public static class Builder {

        private Context context;
        private String tip;
        private boolean cancelable = false;
        /**
         * Builder has no setter for this, so build always passes false.
         */
        private boolean canceledOnTouchOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示信息
         */
        public Builder setTip(String msg) {
            this.tip = msg;
            return this;
        }

        /**
         * 设置是否可以按返回键取消
         */
        public Builder setCancelable(boolean cancel) {
            this.cancelable = cancel;
            return this;
        }

        /**
         * 创建自定义参数的 LoadingDialog
         */
        public LoadingDialog build() {
            // 获得 LayoutInflater 对象
            LayoutInflater inflater = LayoutInflater.from(context);
            // 根据布局文件创建布局对象
            View view = inflater.inflate(R.layout.dialog_loading, null);
            // 创建自定义样式 Dialog
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.TransparentDialog);
            // Looked up on the inflated view itself, because the dialog's content view is not set
            // yet.
            TextView tipTextView = view.findViewById(R.id.tipTextView);
            LinearLayout progress_bar_linearlayout = view.findViewById(R.id.progress_bar_linearlayout);
            // An alpha of 200 out of 255 makes the progress container's background partly
            // see-through.
            progress_bar_linearlayout.getBackground().setAlpha(200);

            tipTextView.setText(tip);


            loadingDialog.setContentView(view);

            // 设置是否可以按返回键取消
            loadingDialog.setCancelable(cancelable);

            // 设置点击 dialog 以外的区域是否可以关闭该 dialog
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

            return loadingDialog;
        }
    }
}
