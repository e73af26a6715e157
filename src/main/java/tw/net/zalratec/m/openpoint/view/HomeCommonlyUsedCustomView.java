/*
 * Shows one custom shortcut button. It displays a placeholder image until the main image loads
 * through Glide, then reveals the image and title and loads a separate icon. bind resets the view
 * to the placeholder state, tags the image with its position, and starts the load. The load
 * callback only updates the view if the tag still matches, so a reused view ignores results from
 * an earlier bind. Clicks reach the callback only after a load has succeeded.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.misc.CommonUtils;
import app.misc.SafeClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson.ButtonInfo;

/**
 * 常用功能 - 自訂選項view
 * */
public class HomeCommonlyUsedCustomView extends RelativeLayout {
    private ImageView commonImage;
    private ImageView iconImage;
    private TextView titleText;
    private ImageView noDataImage;

    /**
     * Set only by showPlaceholder. It stays false after a failed load, which keeps the button
     * unclickable.
     */
    private boolean loaded; // 圖片是否成功載入並顯示
    private ButtonClickCallback callback;
    private ButtonInfo buttonInfo;

    private final SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            // A click is forwarded only when the image has loaded and a callback is set.
            if (v.getId() == R.id.rl_common && loaded && callback != null) {
                callback.onButtonClick(buttonInfo);
            }
        }
    };

    public HomeCommonlyUsedCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeCommonlyUsedCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_commonly_used_custom_button, this);

        RelativeLayout relCommon = findViewById(R.id.rl_common);
        commonImage = findViewById(R.id.iv_common);
        iconImage = findViewById(R.id.iv_icon);
        titleText = findViewById(R.id.tv_common);
        noDataImage = findViewById(R.id.iv_no_data);
        iconImage.setVisibility(View.INVISIBLE);
        showPlaceholder(true);
        relCommon.setOnClickListener(clickListener);
    }

    // Placeholder 的狀態
    private void showPlaceholder(boolean placeholderState) {
        // A single flag switches three views at once: the placeholder shows exactly when the image
        // and title are hidden.
        loaded = !placeholderState;

        commonImage.setVisibility(placeholderState ? View.INVISIBLE : View.VISIBLE);
        titleText.setVisibility(placeholderState ? View.INVISIBLE : View.VISIBLE);
        noDataImage.setVisibility(placeholderState ? View.VISIBLE : View.INVISIBLE);
    }

    public void bind(ButtonInfo data, final int position) {
        this.buttonInfo = data;
        // The tag records which position this bind was for. The load callback compares against it,
        // so a finished load for an older position does nothing.
        commonImage.setTag("CUSTOM_USED-" + position); // 以 Tag 標記圖片所屬位置
        iconImage.setVisibility(View.INVISIBLE);
        // Resets before loading, so a view rebound from a loaded state starts unclickable and
        // shows the placeholder until the new image arrives.
        showPlaceholder(true); // 確保初始為 Placeholder 狀態

        if (data != null) {
            setVisibility(View.VISIBLE);
            DrawableImageViewTarget target = new DrawableImageViewTarget(commonImage);
            Glide.with(getContext())
                    .load(data.getIconUrl())
                    .listener(new RequestListener<Drawable>() {
                        //載入成功後，自行載入icon
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Compares the tag to the captured position. A mismatch means this
                            // view has been bound again since the load started.
                            if (("CUSTOM_USED-" + position).equals(commonImage.getTag())) { //有定義POSITION，確保是同位置再執行
                                showPlaceholder(false); // 圖片載入成功，隱藏 Placeholder

                                CommonUtils.loadButtonIcon(
                                        getContext(), iconImage, data
                                );
                            }
                            // Returning false lets Glide still put the drawable into the target.
                            // The listener only adds the extra steps above.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // On failure the placeholder stays, the icon stays invisible and
                            // clicks stay blocked.
                            return false;
                        }
                    })
                    .into(target);

            titleText.setText(CommonUtils.toDisplayText(data.getButtonName()));
        } else {
            // A null entry hides the view but keeps its space in the layout.
            setVisibility(View.INVISIBLE);
        }
    }

    public void setCallBack(ButtonClickCallback callback) {
        this.callback = callback;
    }

    public interface ButtonClickCallback {
        void onButtonClick(ButtonInfo buttonInfo);
    }
}
