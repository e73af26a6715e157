/*
 * Pages a ViewPager through brand groups. Each page shows up to two banner images stacked
 * vertically, taken from the first two entries of the group's banner list. With no groups it still
 * reports one page, which shows placeholder images and has no click handling. Because
 * getItemPosition returns POSITION_NONE, every setGroups call makes the pager rebuild its pages
 * through instantiateItem, so the placeholder page gives way to real data. Banner clicks reach the
 * listener with the clicked slot: 0 for the top, 1 for the bottom.
 */
package tw.net.zalratec.mobile.openpoint.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import app.misc.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeBrandBannerClick;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeBrandGroup;

public class HomeBrandBannerPagerAdapter extends PagerAdapter {

	public interface OnBannerClickListener {
		void onBannerClick(HomeBrandBannerClick click, int itemIndex);
	}

	private final List<HomeBrandGroup> banners = new ArrayList<>();
	private final Context context;
	private final OnBannerClickListener listener;

	public HomeBrandBannerPagerAdapter(Context context, OnBannerClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		int count = banners.size();
		// Reporting at least one page keeps the pager from being empty before setGroups supplies
		// data; instantiateItem checks for that case before indexing the list.
		return count == 0 ? 1 : count;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt on every data change so the placeholder page is replaced.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.home_recycler_brand_banner, container, false);
		LinearLayout container1 = (LinearLayout) view.findViewById(R.id.ll_brand_banner_layout_1);
		LinearLayout container2 = (LinearLayout) view.findViewById(R.id.ll_brand_banner_layout_2);
		ImageView banner1 = (ImageView) view.findViewById(R.id.brand_banner_1);
		ImageView banner2 = (ImageView) view.findViewById(R.id.brand_banner_2);

		applyPadding(context, container1, true);
		applyPadding(context, container2, false);
		container.addView(view);

		// Both slots start with the placeholder image, no tag and no click handler. Slots the
		// group does not fill keep this state.
		banner1.setTag(null);
		banner1.setImageResource(R.drawable.input_bg_no_item_346_x_90);
		banner1.setOnClickListener(null);
		banner2.setTag(null);
		banner2.setImageResource(R.drawable.input_bg_no_item_346_x_90);
		banner2.setOnClickListener(null);

		if (banners.size() <= 0) {
			return view;
		}

		HomeBrandGroup group = banners.get(position);
		MallGetHomeInformation.AppGroupBrandFrontApiModel brand = group.getGroup();
		List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> groupBanners = group.getBanners();

		// A group missing its brand or its banner list leaves the page in its placeholder state.
		if (brand == null || groupBanners == null) {
			return view;
		}

		int groupBannerCount = groupBanners.size();
		if (groupBannerCount > 0) {
			MallGetHomeInformation.SimpleAppBannerFrontApiModel banner = groupBanners.get(0);
			// The click record carries the brand name, this page's position and the banner itself;
			// the listener also receives the slot index.
			HomeBrandBannerClick click = new HomeBrandBannerClick(brand.getName(), position, banner);

			banner1.setOnClickListener(v -> onFirstBannerClick(click, v));

			// Load image
			Glide
					.with(context)
					.load(banner.getImageName())
					.into(banner1);
		}

		// Banners past the second are not shown: a group with three banners fills both slots and
		// ignores the third.
		if (groupBannerCount > 1) {
			MallGetHomeInformation.SimpleAppBannerFrontApiModel banner = groupBanners.get(1);
			HomeBrandBannerClick click = new HomeBrandBannerClick(brand.getName(), position, banner);

			banner2.setOnClickListener(v -> onSecondBannerClick(click, v));

			// Load image
			Glide
					.with(context)
					.load(banner.getImageName())
					.into(banner2);
		}

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public void setGroups(List<HomeBrandGroup> groups) {
		banners.clear();
		banners.addAll(groups);
		notifyDataSetChanged();
	}

	/**
	 * Returns twice the single banner height, which is the height of one page's two-slot column.
	 * For a width of 1080 pixels: 1080 / 3.7118644 ≈ 290.96, times 1.08 ≈ 314.2, truncated to 314,
	 * so the result is 628.
	 */
	public static int getBannerPairHeight(Context context) {
		float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		int bannerHeight = (int) ((screenWidth / 3.7118644067796610169491525423729f) * 1.08f);
		return 2 * bannerHeight;
	}

	private static void applyPadding(Context context, LinearLayout lyt, boolean first) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lyt.getLayoutParams();
		// The height depends on screen width alone, so both slots on every page are equally tall.
		// The first slot gets 8dp of bottom padding and the second 12dp.
		params.height = computeBannerHeight(context);
		if (first) {
			lyt.setPadding(0, 0, 0, CommonUtils.dpToPx(8));
		} else {
			lyt.setPadding(0, 0, 0, CommonUtils.dpToPx(12));
		}
		lyt.setLayoutParams(params);
	}

	private static int computeBannerHeight(Context context) {
		float screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		return (int) ((screenWidth / 3.7118644067796610169491525423729f) * 1.08f);
	}

	private void onFirstBannerClick(HomeBrandBannerClick click, View v) {
		listener.onBannerClick(click, 0);
	}

	private void onSecondBannerClick(HomeBrandBannerClick click, View v) {
		listener.onBannerClick(click, 1);
	}

}
