/*
 * Backs a ViewPager of recommended shortcut buttons, where each page is a two-button group bound
 * from a RecommendPair. buildPairs turns a button list into pairs and setPairs loads them; both
 * keep only the first pair, so the pager has at most one page. Clicks from either button come back
 * to this adapter and are passed on to the RecommendListener. That listener also supplies the icon
 * number for the button whose feature id equals Navigator's path for IBO07B06, and
 * updateIconNumber pushes new counts to pages already built.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.link.Navigator;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.model.HomeRecommendButtonJson;

public class HomeRecommendPagerAdapter extends PagerAdapter implements HomeCommonlyUsedRecommendView.OnButtonClickListener {
    private final Context context;
    private final List<RecommendPair> pairs = new ArrayList<>();
    private RecommendListener listener;

    public HomeRecommendPagerAdapter(Context context) {
        this.context = context;
    }

    private void bindButton(HomeCommonlyUsedRecommendView buttonView, HomeRecommendButtonJson.ButtonRecord button
            , HomeCommonlyUsedRecommendView.OnButtonClickListener listener, int buttonIndex) {
        buttonView.bind(button, buttonIndex);
        buttonView.setCallBack(listener);
        // Resetting to 0 first means only the matching button below can show a non-zero icon
        // number.
        int iconNumber = 0;
        buttonView.setIconNumber(iconNumber);
        if (button != null && !TextUtils.isEmpty(button.getFeatureId())) {
            // The feature id becomes the view tag, which is how updateIconNumber later finds this
            // button with findViewWithTag.
            buttonView.setTag(button.getFeatureId());
            if (this.listener != null) {
                // Without a listener the count stays 0.
                iconNumber = this.listener.getIconNumber();
            }
            if (Navigator.getPath("IBO07B06").equals(button.getFeatureId())) {
                buttonView.setIconNumber(iconNumber);
            }
        } else {
            // Clearing the tag keeps a button with no feature id from ever matching a tag lookup.
            buttonView.setTag(null);
        }
    }

    public static List<RecommendPair> buildPairs(List<HomeRecommendButtonJson.ButtonRecord> buttons) {
        // Null and empty input both give a new empty list, never null.
        if (buttons == null || buttons.isEmpty()) {
            return new ArrayList<>();
        }
        List<RecommendPair> pairs = new ArrayList<>();
        // Only the first one or two buttons are used. A single button gives a pair whose second is
        // null; any longer list, say five buttons, gives one pair of buttons 0 and 1, and the rest
        // are not used.
        if (buttons.size() == 1) {
            RecommendPair pair = new RecommendPair(buttons.get(0));
            pairs.add(pair);
        } else {
            RecommendPair pair = new RecommendPair(buttons.get(0), buttons.get(1));
            pairs.add(pair);
        }
        return pairs;
    }

    public void setPairs(List<RecommendPair> pairs) {
        // The held final list is cleared in both branches rather than replaced, and only the first
        // given pair is kept.
        if (pairs == null || pairs.isEmpty()) {
            this.pairs.clear();
            notifyDataSetChanged();
        } else {
            this.pairs.clear();
            this.pairs.add(pairs.get(0));
            notifyDataSetChanged();
        }
    }

    @Override
    public void onButtonClick(HomeRecommendButtonJson.ButtonRecord button, int position) {
        if (listener != null) {
            listener.onButtonClick(button, position);
        }
    }

    @Override
    public int getCount() {
        // Every branch returns getRealCount(). Since setPairs is the only way to fill the list,
        // the value is 0 or 1.
        if (getRealCount() == 0) {
            return 0;
        } else if (getRealCount() == 1) {
            return 1;
        }
        return getRealCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // With a count of 1, the modulo keeps page 0 as 0. buttonIndex is pos * 2, so the two bind
        // calls receive 0 and 1.
        final int pos = position % getRealCount();
        final int buttonIndex = pos * 2;
        RecommendPair pair = pairs.get(pos);
        HomeCommonlyUsedRecommendGroup rootView =
                new HomeCommonlyUsedRecommendGroup(context);
        // Passing the adapter as the click callback sends both buttons through onButtonClick,
        // which calls the RecommendListener only if one is set.
        bindButton(rootView.getButton1(), pair.getFirst(), HomeRecommendPagerAdapter.this, buttonIndex);
        bindButton(rootView.getButton2(), pair.getSecond(), HomeRecommendPagerAdapter.this, buttonIndex + 1);
        container.addView(rootView);
        return rootView;
    }

    public void updateIconNumber(ViewPager pager, int iconNumber) {
        // Only pages the pager holds as children now are updated; pages built later read the count
        // from the listener in bindButton.
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = pager.getChildAt(i);
            if (child instanceof HomeCommonlyUsedRecommendGroup) {
                // findViewWithTag compares with equals, so this finds the button whose tag
                // bindButton set to this same path.
                View targetButton = ((HomeCommonlyUsedRecommendGroup) child).findViewWithTag(Navigator.getPath("IBO07B06"));
                if (targetButton instanceof HomeCommonlyUsedRecommendView) {
                    ((HomeCommonlyUsedRecommendView) targetButton).setIconNumber(iconNumber);
                }
            }
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public int getRealCount() {
        return pairs.size();
    }

    public void setCallback(RecommendListener listener) {
        this.listener = listener;
    }

    public interface RecommendListener {
        void onButtonClick(HomeRecommendButtonJson.ButtonRecord button, int position);

        int getIconNumber();
    }

    public static class RecommendPair {
        private HomeRecommendButtonJson.ButtonRecord first;
        private HomeRecommendButtonJson.ButtonRecord second;

        RecommendPair(HomeRecommendButtonJson.ButtonRecord first, HomeRecommendButtonJson.ButtonRecord second) {
            this.first = first;
            this.second = second;
        }

        /**
         * The second button stays null, and bindButton then clears that button's tag.
         */
        RecommendPair(HomeRecommendButtonJson.ButtonRecord first) {
            this.first = first;
        }

        HomeRecommendButtonJson.ButtonRecord getFirst() {
            return first;
        }

        HomeRecommendButtonJson.ButtonRecord getSecond() {
            return second;
        }
    }
}
