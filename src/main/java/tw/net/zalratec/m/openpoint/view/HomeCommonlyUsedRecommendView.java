/*
 * Shows one recommended home-screen button as an icon with an optional count badge, and passes
 * taps on it to a listener. A caller gives each instance a record and its position through bind,
 * which picks the image source and hides the view when the record is null. setIconNumber updates
 * the badge, and setCallBack sets who receives clicks. Clicks carry the record and position from
 * the last bind.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.common.ApiUrls;
import app.misc.SafeClickListener;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.model.HomeRecommendButtonJson.ButtonRecord;

public class HomeCommonlyUsedRecommendView extends RelativeLayout {

    private ImageView iconView;

    private TextView numberView;

    private ButtonRecord record;

    private int position;

    private OnButtonClickListener callBack;

    /**
     * Only clicks on the rl_common container are forwarded. Before any bind the listener would get
     * a null record and position 0, and with no callback set the tap is dropped.
     */
    private SafeClickListener clickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            if (view.getId() == R.id.rl_common) {
                if (callBack != null) {
                    callBack.onButtonClick(record, position);
                }
            }
        }
    };

    public HomeCommonlyUsedRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeCommonlyUsedRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the button layout with this view as its parent, so the child ids are found on this
     * view. The badge starts hidden until setIconNumber gets a positive count.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.item_home_commonly_used_recommend_button, this);
        RelativeLayout rlCommon = findViewById(R.id.rl_common);
        iconView = findViewById(R.id.iv_common);
        numberView = findViewById(R.id.tv_icon_number);
        numberView.setVisibility(View.INVISIBLE);

        rlCommon.setOnClickListener(clickListener);
    }

    public void bind(ButtonRecord record, int position) {
        this.record = record;
        this.position = position;
        // A null record makes the view INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (record != null) {
            setVisibility(View.VISIBLE);
            Object icon = record.getIconUrl();

            int recommendDrawableId = ApiUrls.getRecommendDrawableId(record.getIconUrl());

            // Prefer a bundled drawable when one is mapped for this icon
            if (recommendDrawableId != -1) {
                icon = recommendDrawableId;
            }

            // Glide gets either the record's icon value or the mapped drawable resource id chosen
            // above.
            Glide.with(getContext())
                    .load(icon)
                    .into(iconView);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    public void setCallBack(OnButtonClickListener callBack) {
        this.callBack = callBack;
    }

    /**
     * Counts of 1000 or more show as 999+, so 999 shows 999 and 1500 shows 999+. Zero or negative
     * counts reset the text to 0 and hide the badge.
     */
    public void setIconNumber(int num) {
        if (num > 0) {
            String numText = "";
            if (num >= 1000) {
                numText = "999+";
            } else {
                numText = String.valueOf(num);
            }
            numberView.setText(numText);
            numberView.setVisibility(View.VISIBLE);
        } else {
            numberView.setText(String.valueOf(0));
            numberView.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnButtonClickListener {
        void onButtonClick(ButtonRecord record, int position);
    }
}
