/*
 * Hosts a sheet that slides down from the top of the activity, below the status bar, over a
 * tap-to-close backdrop, and leaves subclasses only to supply its content and react to hooks. The
 * flow is: construct the view, call attachToActivity to register it, build the content and expand
 * it on the next frame, then close through dismiss, dismissAnimated, dismissImmediately, a
 * swipe-hide or host destruction. Two flags split closing into two steps. dismissRequested lets
 * onBeforeDismiss run at most once, and closing lets closeSheet release resources and detach at
 * most once. Host lifecycle events are observed only from the moment the sheet is shown until
 * closeSheet runs.
 */
package tw.net.zalratec.m.openpoint.util.topsheat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;

public abstract class TopSheetView extends CoordinatorLayout implements LifecycleEventObserver {

    private BaseActivity activity;
    private LifecycleOwner lifecycleOwner;
    private TopSheetBehavior<ViewGroup> behavior;
    private FrameLayout sheetContainer;
    private View touchOutsideView;
    private View statusBarArea;
    private boolean dismissRequested;
    private boolean closing;

    /**
     * Reacts when the behavior settles off screen, for example after the user swipes the sheet
     * away, and treats that as a dismissal with no further animation.
     */
    private final TopSheetBehavior.TopSheetStateCallback behaviorCallback = new TopSheetBehavior.TopSheetStateCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // State 5, or state 4 once the sheet has been pushed fully off the top
            if (newState == TopSheetBehavior.STATE_HIDDEN || (newState == TopSheetBehavior.STATE_COLLAPSED && bottomSheet.getBottom() == 0)) {
                // When closing is already true, a dismissAnimated or dismissImmediately call
                // started the close, so onBeforeDismiss is not run again here.
                if (!closing) {
                    beginDismiss();
                }
                // Removes the view at once because the sheet is already off screen. After an
                // animated close, closing is already true, so this returns early and the delayed
                // detachActivity call does the removal instead.
                closeSheet(false);
            }
        }
    };

    public TopSheetView(Context context, LifecycleOwner lifecycleOwner, BaseActivity activity) {
        super(context);
        this.lifecycleOwner = lifecycleOwner;
        this.activity = activity;
        initViews(context);
    }

    private void initViews(Context context) {
        ViewGroup.inflate(context, R.layout.top_sheet_view, this);
        ViewGroup contentWrapper = findViewById(R.id.top_sheet_content_root_view);
        touchOutsideView = findViewById(R.id.top_sheet_touch_outside);
        statusBarArea = findViewById(R.id.top_sheet_statusbar_area);
        sheetContainer = findViewById(R.id.design_top_sheet);
        // The behavior is attached to the content wrapper, not to this view. Its callback must be
        // set before any state change, or the swipe-to-hide path would never reach closeSheet.
        behavior = TopSheetBehavior.from(contentWrapper);
        behavior.setTopSheetCallback(behaviorCallback);
        behavior.setHideable(true);
        // Setting hideable together with skip-collapsed lets a swipe up go straight to the hidden
        // state instead of stopping at a collapsed height.
        behavior.setSkipCollapsed(true);
        dismissRequested = false;
        closing = false;
        touchOutsideView.setOnClickListener(this::onCloseClick);
    }

    /**
     * Does nothing without an activity. The sheet is added to the activity before the insets are
     * applied and the content is built, so the layout-parameter changes act on a view that is
     * already attached.
     */
    public void attachToActivity() {
        if (activity != null) {

            activity.addTopSheet(this);
            int statusbarHeight = activity.getStatusBarHeight();
            // A zero height from the activity falls back to the system dimension resource, which
            // can itself be 0 if that resource is not found.
            if (statusbarHeight == 0) {
                statusbarHeight = getStatusBarHeight();
            }
            setStatusBarMargin(statusbarHeight);
            View content = createContentView(getContext(), sheetContainer);
            sheetContainer.removeAllViews();
            sheetContainer.addView(content);
            // Expanding is posted so that the behavior sees a laid-out sheet. If a close starts
            // before the post runs, showSheet returns without showing anything.
            sheetContainer.post(this::showSheet);
        }
    }

    /**
     * The user-driven close. It runs onBeforeDismiss once and then the animated close, unlike
     * dismissAnimated and dismissImmediately, which skip the hook.
     */
    public final void dismiss() {
        beginDismiss();
        closeSheet(true);
    }

    /**
     * Applies the same pixel height to three places: the status bar spacer height, the backdrop
     * top margin and the container top padding. Each is written only when it differs, which avoids
     * needless layout passes.
     */
    private void setStatusBarMargin(int px) {
        ViewGroup.LayoutParams statusBarParam = this.statusBarArea.getLayoutParams();
        if (statusBarParam != null && statusBarParam.height != px) {
            statusBarParam.height = px;
            statusBarArea.setLayoutParams(statusBarParam);
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) touchOutsideView.getLayoutParams();
        if (params != null && params.topMargin != px) {
            params.topMargin = px;
            touchOutsideView.setLayoutParams(params);
        }
        if (px != sheetContainer.getPaddingTop()) {
            sheetContainer.setPadding(sheetContainer.getPaddingLeft(), px, sheetContainer.getPaddingRight(), sheetContainer.getPaddingBottom());
        }
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public boolean isClosing() {
        return closing;
    }

    /**
     * True only while the host lifecycle is RESUMED. Subclasses use it to hold back actions while
     * the host is paused.
     */
    public boolean isResumed() {
        return lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    private void showSheet() {
        if (closing) {
            return;
        }
        behavior.setState(TopSheetBehavior.STATE_EXPANDED);
        setVisibility(View.VISIBLE);
        // The observer is registered here, not in the constructor, so hook calls such as
        // onHostResume begin only once the sheet is visible.
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    private void hideSheet() {
        behavior.setState(TopSheetBehavior.STATE_HIDDEN);
    }

    private void beginDismiss() {
        if (dismissRequested) {
            return;
        }

        dismissRequested = true;
        onBeforeDismiss();
    }

    /**
     * Guarded by closing, so overlapping triggers release resources and remove the view only once.
     * The observer is removed first, so a later ON_DESTROY cannot call closeSheet again.
     */
    private void closeSheet(boolean anim) {
        if (closing) {
            return;
        }

        closing = true;

        lifecycleOwner.getLifecycle().removeObserver(this);

        onReleaseResources();

        if (anim) {
            // Let the hide animation run before detaching from the activity
            sheetContainer.post(this::hideSheet);
            // The detach is delayed by 300 ms so the hide animation posted just before can play
            // while the view is still attached.
            sheetContainer.postDelayed(this::detachActivity, 300);
        } else {
            if (activity != null) {
                activity.removeTopSheet(this);
                activity = null;
            }
        }
    }

    private void detachActivity() {
        if (activity != null) {
            activity.removeTopSheet(this);
            activity = null;
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onHostResume();
                break;
            case ON_PAUSE:
                onHostPause();
                break;
            case ON_DESTROY:
                // Host destruction closes without animation, because a delayed detach could run
                // after the activity is gone.
                closeSheet(false);
                break;
            default:
                break;
        }
    }

    /**
     * Called once per attachToActivity. The returned view replaces anything already in the sheet
     * container.
     */
    public abstract View createContentView(Context context, ViewGroup container);

    public void onBeforeDismiss(){}

    public void onReleaseResources() {

    }

    public void onHostResume() {
    }

    public void onHostPause() {
    }

    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Closes without running onBeforeDismiss. A subclass that needs that side effect must do it
     * itself before calling this.
     */
    public final void dismissAnimated() {
        closeSheet(true);
    }

    public final void dismissImmediately() {
        closeSheet(false);
    }
}
