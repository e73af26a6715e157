package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.graphics.Typeface;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingTabLayout extends HorizontalScrollView {
	public interface TabColorizer {
		int getIndicatorColor(int position);
	}

	private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
		private int scrollState;

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			int tabCount = tabStrip.getChildCount();
			// Positions outside the built tabs are ignored, for example when the adapter has more
			// pages than the strip.
			if (tabCount == 0 || position < 0 || position >= tabCount) {
				return;
			}

			tabStrip.onPageScrolled(position, positionOffset);

			View selectedTitle = tabStrip.getChildAt(position);
			// Scrolling follows the swipe. Offset 0.5 on a 200 px tab scrolls 100 px past that
			// tab's left edge.
			int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle
					.getWidth()) : 0;
			scrollToTab(position, extraOffset);

			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		public void b(int position) {
			// During a swipe onPageScrolled already moves the indicator, so this repositions it
			// only when the pager is idle.
			if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
				tabStrip.onPageScrolled(position, 0f);
				scrollToTab(position, 0);
			}

			int len = tabStrip.getChildCount();
			for (int i = 0; i < len; i++) {
				// Exactly one tab, the one at position, ends up selected.
				tabStrip.getChildAt(i).setSelected(position == i);
			}

			if (pageChangeListener != null) {
				pageChangeListener.b(position);
			}
		}

		public void a(int state) {
			// Stored so the selection handler can tell whether the pager is idle.
			scrollState = state;

			if (pageChangeListener != null) {
				pageChangeListener.a(state);
			}
		}

	}

	private class TabClickHandler implements View.OnClickListener {
		public void onClick(View v) {
			final int tabCount = tabStrip.getChildCount();
			for (int i = 0; i < tabCount; i++) {
				// The tab is found by identity in the strip. A click from a view outside the strip
				// does nothing.
				if (v == tabStrip.getChildAt(i)) {
					viewPager.setCurrentItem(i);
					return;
				}
			}
		}
	}

	private final SlidingTabStrip tabStrip;

	private int titleOffset;

	private int tabViewLayoutId;
	private int tabViewTextId;

	private boolean distributeEvenly;

	private ViewPager.OnPageChangeListener pageChangeListener;

	private ViewPager viewPager;

	private SparseArray<String> tabContentDescriptions = new SparseArray<String>();

	public SlidingTabLayout(Context context) {
		this(context, null);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		// Keeps a 24 dp gap to the left of the scrolled-to tab.
		titleOffset = (int) (24 * getResources().getDisplayMetrics().density);

		tabStrip = new SlidingTabStrip(context);
		addView(tabStrip, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Set the custom {@link TabColorizer} to be used.
	 */
	public void setCustomTabColorizer(TabColorizer tabColorizer) {
		this.tabStrip.setCustomTabColorizer(tabColorizer);
	}

	public void setDistributeEvenly(boolean distributeEvenly) {
		this.distributeEvenly = distributeEvenly;
	}

	/**
	 * Sets the colors to be used for indicating the selected tab.
	 */
	public void setSelectedIndicatorColors(int... colors) {
		tabStrip.setSelectedIndicatorColors(colors);
	}

	/**
	 * Set the {@link ViewPager.OnPageChangeListener} to listen for events.
	 */
	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Set the resource id's of the views in the layout which will be populated
	 * by the ViewPager's adapter's titles. If unset, or {@code 0} is passed in,
	 * then the adapter's titles will be set to the text of the view created by
	 * {@link #createDefaultTabView(Context)}.
	 */
	public void setTabViewIds(int tabViewLayoutId, int tabViewTextId) {
		this.tabViewLayoutId = tabViewLayoutId;
		this.tabViewTextId = tabViewTextId;
	}

	/**
	 * Sets the associated view pager. Note that the assumption here is that the
	 * pager content (number of tabs and tab titles) does not change after this
	 * call has been made.
	 */
	public void setViewPager(ViewPager viewPager) {
		// Old tabs are cleared even when viewPager is null. Any listener already on the pager is
		// replaced, so outside listeners must go through setOnPageChangeListener.
		tabStrip.removeAllViews();

		this.viewPager = viewPager;
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(new InternalPageChangeListener());
			// setTabViewIds and setDistributeEvenly must be called before this, since tabs are
			// built here from their values.
			populateTabStrip();
		}
	}

	/**
	 * Create a default view to be used for tabs. This is called if a custom tab
	 * view is not set via {@link #setTabViewIds(int, int)}.
	 */
	protected TextView createDefaultTabView(Context context) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		textView.setTypeface(Typeface.DEFAULT_BOLD);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		TypedValue outValue = new TypedValue();
		getContext().getTheme().resolveAttribute(
				android.R.attr.selectableItemBackground, outValue, true);
		textView.setBackgroundResource(outValue.resourceId);
		textView.setAllCaps(true);

		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		textView.setPadding(padding, padding, padding, padding);

		return textView;
	}

	private void populateTabStrip() {
		final PagerAdapter adapter = viewPager.getAdapter();
		final TabClickHandler tabClickListener = new TabClickHandler();

		// The pager must already have an adapter.
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView = null;
			TextView tabTitleView = null;

			if (tabViewLayoutId != 0) {
				// If there is a custom tab view layout id set, try and inflate
				// it
				tabView = LayoutInflater.from(getContext()).inflate(
						tabViewLayoutId, tabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(tabViewTextId);
			}

			if (tabView == null) {
				tabView = createDefaultTabView(getContext());
			}

			// A custom layout must either be a TextView or contain one with tabViewTextId, because
			// tabTitleView is used without a null check.
			if (tabTitleView == null && TextView.class.isInstance(tabView)) {
				tabTitleView = (TextView) tabView;
			}

			if (distributeEvenly) {
				// Zero width with weight 1 gives every tab an equal share. The cast requires
				// LinearLayout params.
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView
						.getLayoutParams();
				lp.width = 0;
				lp.weight = 1;
			}

			tabTitleView.setText(adapter.getPageTitle(i) != null ? adapter
					.getPageTitle(i) : "");
			tabView.setOnClickListener(tabClickListener);
			String desc = tabContentDescriptions.get(i, null);
			if (desc != null) {
				tabView.setContentDescription(desc);
			}

			tabStrip.addView(tabView);
			// Only the initial selection is set here; later changes come through the page
			// listener.
			if (i == viewPager.getCurrentItem()) {
				tabView.setSelected(true);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (viewPager != null) {
			scrollToTab(viewPager.getCurrentItem(), 0);
		}
	}

	private void scrollToTab(int tabIndex, int positionOffset) {
		final int tabStripChildCount = tabStrip.getChildCount();
		if (tabStripChildCount == 0 || tabIndex < 0
				|| tabIndex >= tabStripChildCount) {
			return;
		}

		View selectedChild = tabStrip.getChildAt(tabIndex);
		if (selectedChild != null) {
			int targetScrollX = selectedChild.getLeft() + positionOffset;

			// Only the first tab at rest scrolls to its exact left. Otherwise titleOffset is
			// subtracted, so a tab at 300 px scrolls to 300 − titleOffset.
			if (tabIndex > 0 || positionOffset > 0) {
				// Leave some room on the left unless the first tab is at rest
				targetScrollX -= titleOffset;
			}

			scrollTo(targetScrollX, 0);
		}
	}
}
