/*
 * Frame layout that asks for system-window insets and then cancels the resulting top padding with
 * an equal negative top margin.
 */
package tw.net.zalratec.m.openpoint.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class ContentMarginLayout extends FrameLayout {

	public ContentMarginLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupFitsSystemWindows();
	}

	@Override
	public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		WindowInsets windowInsets = super.onApplyWindowInsets(insets);
		MarginLayoutParams lp = ((MarginLayoutParams) getLayoutParams());
		// Offset the top padding with an equal negative top margin
		int margin = -getPaddingTop();
		// For a top inset padding of 72 px the margin becomes -72; the inequality check skips
		// setLayoutParams, which would request another layout, when the margin already matches.
		if (lp != null && lp.topMargin != margin) {
			lp.topMargin = margin;
			setLayoutParams(lp);
		}
		return windowInsets;
	}

	public ContentMarginLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupFitsSystemWindows();
	}

	private void setupFitsSystemWindows() {
		setFitsSystemWindows(true);
	}
}
