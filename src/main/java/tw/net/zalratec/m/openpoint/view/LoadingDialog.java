/*
 * Shows a full-screen loading dialog whose image is sized from the screen and loaded through
 * Glide. The screen size is read once in the constructor. onCreate builds the content and sizes
 * the image, and show() then stretches the window over the screen with the loading background
 * color.
 */
package tw.net.zalratec.m.openpoint.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.misc.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import tw.net.zalratec.m.openpoint.R;

public class LoadingDialog extends Dialog {
    private int[] screenSize;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.DialogStatusBarColorTheme_Transparent);
        // The size is read at construction, so a later rotation or resize does not change the
        // image size.
        screenSize = CommonUtils.getScreenSize();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading);

        // Half of the shorter screen side, capped at 300dp
        ImageView img = (ImageView) findViewById(R.id.loadingImageView_2);
        // The shorter side makes the result the same in either orientation. Example: a 1080x2340
        // px screen at density 3 gives 540 px, under the 900 px cap; a 1600 px wide screen at
        // density 1 gives 800 px, cut to 300 px.
        int imgLength = Math.min(screenSize[0], screenSize[1]);
        int size = (int) (0.5 * imgLength);
        int maxSize = CommonUtils.dpToPx(300);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) img.getLayoutParams();
        layoutParams.width = Math.min(size, maxSize);
        img.setLayoutParams(layoutParams);

        DrawableImageViewTarget imageViewTarget = new DrawableImageViewTarget(img);

        // The default options ask Glide to decode bitmaps in 32-bit ARGB_8888.
        Glide.with(getContext())
                .applyDefaultRequestOptions(new RequestOptions().set(com.bumptech.glide.load.resource.bitmap.Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888))
                .load(R.drawable.loading_open)
                .into(imageViewTarget);
    }

    @Override
    public void show() {
        super.show();
        // Window settings are applied after super.show(), once the window is in use, so they
        // override the theme's layout and background.
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.loading_view_background)));
        }
    }
}
