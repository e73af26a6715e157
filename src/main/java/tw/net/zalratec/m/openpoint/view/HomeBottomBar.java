/*
 * Builds a five-tab bottom bar from an inflated layout. It maps clicks on the tab containers to
 * indices 0–4, sends a tracking event for each, and reports the index to a single TabListener.
 * Highlighting is separate: the caller must call selectTab to swap the icons and bold the label of
 * the chosen tab, since a click alone does not change the visuals. Two measurements run through
 * post so they see laid-out sizes: one enlarges an external wallet click area, and the other
 * reports how far the notify group sticks out above the bar.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.misc.CommonUtils;
import app.misc.SafeClickListener;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class HomeBottomBar extends RelativeLayout {
    private ImageView homeIcon, myIcon, commonIcon, notifyIcon, billIcon;
    private TextView homeText, myText, commonText, notifyText, billText;
    private RelativeLayout notifyGroup;
    private TextView notifySpotText;
    private TabListener tabListener;
    /**
     * One shared listener serves every tab container. It branches on the clicked view's id to pick
     * the index.
     */
    private SafeClickListener clickListener = new SafeClickListener(200) {
        @Override
        public void onSafeClick(View v) {
            // Any id not matched below falls through with index 0, so it is reported as the home
            // tab but sends no tracking event.
            int index = 0;
            if (v.getId() == R.id.RelGroupHome) {
                // Only the home tab sets this static flag on MainActivity. The other tabs leave it
                // unchanged.
                MainActivity.homeTabClicked = true;
                index = 0;
                GlobalApplication.sendTrack(
                        "TabBar",
                        "Click_首頁",
                        null,
                        null
                );
            } else if (v.getId() == R.id.RelGroupMy) {
                index = 1;
                GlobalApplication.sendTrack(
                        "TabBar",
                        "Click_兌換",
                        null,
                        null
                );
            } else if (v.getId() == R.id.RelGroupCommon) {
                index = 2;
                GlobalApplication.sendTrack(
                        "TabBar",
                        "Click_Ibon",
                        null,
                        null
                );
            } else if (v.getId() == R.id.RelNotify || v.getId() == R.id.view_wallet_click_area) {
                index = 3;
                GlobalApplication.sendTrack(
                        "TabBar",
                        "Click_錢包",
                        null,
                        null
                );
            } else if (v.getId() == R.id.BtnMainBill) {
                index = 4;
                GlobalApplication.sendTrack(
                        "TabBar",
                        "Click_會員中心",
                        null,
                        null
                );
            }
            // Without a listener the click still sends tracking but changes nothing else.
            if (tabListener != null) {
                tabListener.onTabSelected(index);
            }
        }
    };

    public HomeBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The views below exist only after this inflate, so it must come first.
        LayoutInflater.from(context).inflate(R.layout.view_home_bottom_bar, this);

        // 找到各個按鈕並加上監聽器
        homeIcon = findViewById(R.id.ImgHome);
        myIcon = findViewById(R.id.ImgMy);
        commonIcon = findViewById(R.id.ImgCommon);
        notifyIcon = findViewById(R.id.ImgNotify);
        billIcon = findViewById(R.id.ImgBill);

        homeText = findViewById(R.id.TextHome);
        myText = findViewById(R.id.TextMy);
        commonText = findViewById(R.id.TextCommon);
        notifyText = findViewById(R.id.TextNotify);
        billText = findViewById(R.id.TextBill);

        notifyGroup = findViewById(R.id.RelNotify);
        notifySpotText = findViewById(R.id.push_spot_notify);

        RelativeLayout RelGroupHome = findViewById(R.id.RelGroupHome);
        RelativeLayout RelGroupMy = findViewById(R.id.RelGroupMy);
        RelativeLayout RelGroupCommon = findViewById(R.id.RelGroupCommon);
        RelativeLayout RelGroupNotify = findViewById(R.id.RelGroupNotify);
        RelativeLayout BtnMainBill = findViewById(R.id.BtnMainBill);

        ImageView ImgRedDotNotify = findViewById(R.id.ImgRedDotNotify);
        ImageView ImgRedDotBill = findViewById(R.id.ImgRedDotBill);

        //紅點
        ImgRedDotNotify.setVisibility(INVISIBLE);
        ImgRedDotBill.setVisibility(INVISIBLE);

        notifySpotText.setVisibility(View.INVISIBLE);

        // 設置按鈕的點擊事件
        RelGroupHome.setOnClickListener(clickListener);
        RelGroupMy.setOnClickListener(clickListener);
        RelGroupCommon.setOnClickListener(clickListener);
        notifyGroup.setOnClickListener(clickListener);
        BtnMainBill.setOnClickListener(clickListener);
    }

    // 調整錢包的 click area
    private void adjustWalletArea(View walletClickArea) {
        // Estimates the wallet area's height from a fifth of the usable width, capped at the 76dp
        // default. For example, at 3x density on a 1080px screen the width is (1080-60)/5 = 204
        // and the default is 228. The offset is 18*(1-204/228) ≈ 1.89, truncated to 1, so the
        // estimate is 204+42+1+12 = 259px.
        int walletWidth = (CommonUtils.getScreenWidth() - CommonUtils.dpToPx(20)) / 5;
        int defaultSize = CommonUtils.dpToPx(76);
        int bottomBarHeight = (int) getResources().getDimension(R.dimen.home_bottom_bar_height);
        float extraOffset = CommonUtils.dpToPx(6) * (1f - (float) Math.min(defaultSize, walletWidth) / defaultSize);
        int extraPadding = CommonUtils.dpToPx(4);
        int walletEstimatedHeight = Math.min(defaultSize, walletWidth) + CommonUtils.dpToPx(14) + (int) extraOffset + extraPadding;

        // The area only ever grows. When the estimate is below the bar height, the existing layout
        // height is kept. The cast requires the area's parent to be a LinearLayout.
        if (walletEstimatedHeight >= bottomBarHeight) {
            LinearLayout.LayoutParams walletLayoutParams = (LinearLayout.LayoutParams) walletClickArea.getLayoutParams();
            walletLayoutParams.height = walletEstimatedHeight;
            walletClickArea.setLayoutParams(walletLayoutParams);
        }
        walletClickArea.setOnClickListener(clickListener);
    }

    /**
     * Despite the name it returns nothing. It defers the calculation until after layout, so
     * notifyGroup.getHeight() is not 0, and reports the result through the listener.
     */
    public void getExtraHeight() {
        post(this::updateExtraHeight);
    }

    // 計算並通知額外高度
    private void updateExtraHeight() {
        int notifyGroupHeight = notifyGroup.getHeight();
        int bottomBarHeight = (int) getResources().getDimension(R.dimen.home_bottom_bar_height);
        int minimumOverlap = (int) getResources().getDimension(R.dimen.home_bottom_bar_minimum_extra_height);

        // The overhang is the notify group's height minus the bar height, but never less than the
        // minimum dimen. For example, 300-168 = 132 is kept, while 150-168 = -18 becomes the
        // minimum.
        int extraHeight = notifyGroupHeight - bottomBarHeight;
        if (extraHeight < minimumOverlap) {
            extraHeight = minimumOverlap;
        }

        if (tabListener != null) {
            tabListener.onExtraHeightChanged(extraHeight);
        }
    }

    // 切換 tab 選中狀態
    public void selectTab(int index) {
        // Each case sets all five icons and typefaces, so the result does not depend on the
        // previous selection. Indices outside 0–4 leave everything as it was. Only case 0 uses
        // btn_pay_big_n for the unselected notify icon.
        switch (index) {
            case 0: // Home
                homeIcon.setImageResource(R.drawable.btn_home_t);
                myIcon.setImageResource(R.drawable.btn_op_n);
                commonIcon.setImageResource(R.drawable.btn_ibon_n);
                notifyIcon.setImageResource(R.drawable.btn_pay_big_n);
                billIcon.setImageResource(R.drawable.btn_account_n);

                homeText.setTypeface(null, Typeface.BOLD);
                myText.setTypeface(null, Typeface.NORMAL);
                commonText.setTypeface(null, Typeface.NORMAL);
                notifyText.setTypeface(null, Typeface.NORMAL);
                billText.setTypeface(null, Typeface.NORMAL);
                break;

            case 1: // My
                homeIcon.setImageResource(R.drawable.btn_home_n);
                myIcon.setImageResource(R.drawable.btn_op_t);
                commonIcon.setImageResource(R.drawable.btn_ibon_n);
                notifyIcon.setImageResource(R.drawable.btn_pay_n);
                billIcon.setImageResource(R.drawable.btn_account_n);

                homeText.setTypeface(null, Typeface.NORMAL);
                myText.setTypeface(null, Typeface.BOLD);
                commonText.setTypeface(null, Typeface.NORMAL);
                notifyText.setTypeface(null, Typeface.NORMAL);
                billText.setTypeface(null, Typeface.NORMAL);
                break;

            case 2: // Commonly used
                homeIcon.setImageResource(R.drawable.btn_home_n);
                myIcon.setImageResource(R.drawable.btn_op_n);
                commonIcon.setImageResource(R.drawable.btn_ibon_t);
                notifyIcon.setImageResource(R.drawable.btn_pay_n);
                billIcon.setImageResource(R.drawable.btn_account_n);

                homeText.setTypeface(null, Typeface.NORMAL);
                myText.setTypeface(null, Typeface.NORMAL);
                commonText.setTypeface(null, Typeface.BOLD);
                notifyText.setTypeface(null, Typeface.NORMAL);
                billText.setTypeface(null, Typeface.NORMAL);
                break;

            case 3: // Notify
                homeIcon.setImageResource(R.drawable.btn_home_n);
                myIcon.setImageResource(R.drawable.btn_op_n);
                commonIcon.setImageResource(R.drawable.btn_ibon_n);
                notifyIcon.setImageResource(R.drawable.btn_pay_t);
                billIcon.setImageResource(R.drawable.btn_account_n);

                homeText.setTypeface(null, Typeface.NORMAL);
                myText.setTypeface(null, Typeface.NORMAL);
                commonText.setTypeface(null, Typeface.NORMAL);
                notifyText.setTypeface(null, Typeface.BOLD);
                billText.setTypeface(null, Typeface.NORMAL);
                break;

            case 4: // Bill
                homeIcon.setImageResource(R.drawable.btn_home_n);
                myIcon.setImageResource(R.drawable.btn_op_n);
                commonIcon.setImageResource(R.drawable.btn_ibon_n);
                notifyIcon.setImageResource(R.drawable.btn_pay_n);
                billIcon.setImageResource(R.drawable.btn_account_t);

                homeText.setTypeface(null, Typeface.NORMAL);
                myText.setTypeface(null, Typeface.NORMAL);
                commonText.setTypeface(null, Typeface.NORMAL);
                notifyText.setTypeface(null, Typeface.NORMAL);
                billText.setTypeface(null, Typeface.BOLD);
                break;
        }
    }

    public void setTabListener(TabListener listener) {
        // Holds a single listener, and a later call replaces the earlier one.
        this.tabListener = listener;
    }

    public void setWalletClickArea(View clickArea) {
        // Posting delays both the resize and the click registration until this bar has been laid
        // out, so wallet clicks are not handled before then.
        post(() -> adjustWalletArea(clickArea));
    }

    public interface TabListener {
        void onTabSelected(int index); // 當切換到某個 Tab 時的通知

        void onExtraHeightChanged(int extraHeight); // 通知外部新的 ExtraHeight
    }
}
