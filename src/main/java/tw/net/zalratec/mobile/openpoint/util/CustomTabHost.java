/*
 * A TabHost whose tabs show empty placeholder views, keeping a list of TabInfo records (tag,
 * class, arguments) indexed like the tabs. initTabs must run first: it builds the tab widget, a
 * tabcontent frame and a content frame when the layout lacks them, calls TabHost.setup, and stores
 * the context and TabEventHandler that addTabWithContent and onTabChanged use. Each tab change
 * sends the selected tab's class to the handler, then the tag to the optional TabChangeListener.
 * tagTabViews, called after all tabs are added, reports a release on the already selected tab as a
 * duplicate click.
 */
package tw.net.zalratec.mobile.openpoint.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;

public class CustomTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private String logTag = CustomTabHost.class.getSimpleName();

    private       Context                  context;
    private       FrameLayout              tabContentLayout;
    private       int                      tabContentId;
    private final ArrayList<TabInfo>       tabInfos        = new ArrayList<TabInfo>();
    private       TabChangeListener        tabChangeListener;
    private       TabEventHandler          tabClickListener;

    static final class TabInfo {
        private final String   tag;
        private final Class<?> clazz;
        private final Bundle   args;

        TabInfo(String tag, Class<?> clazz, Bundle args) {
            this.tag = tag;
            this.clazz = clazz;
            this.args = args;
        }
    }

    static class TabViewFactory implements TabContentFactory {
        private final Context context;

        public TabViewFactory(Context context) {
            this.context = context;
        }

        /**
         * Every tab gets an empty, zero-minimum-size view tagged with its tab tag.
         */
        public View createTabContent(String str) {
            View view = new View(this.context);
            view.setMinimumWidth(0);
            view.setMinimumHeight(0);
            view.setTag(str);
            return view;
        }
    }

    public CustomTabHost(Context context) {
        super(context, null);

        initFromAttributes(context, null);
    }

    public CustomTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
        // The inflatedId attribute gives the content frame id used if ensureTabStructure builds
        // the frame; initTabs later replaces it with its argument.
        TypedArray arr = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inflatedId}, 0, 0);
        this.tabContentId = arr.getResourceId(0, 0);
        arr.recycle();

        // Set super class' listener so that we can call listener when tab
        // change
        super.setOnTabChangedListener(this);
    }

    /**
     * Builds the tab widget, the hidden tab content and the real content
     * container when the layout does not provide them.
     */
    private void ensureTabStructure(Context context) {
        // Built only when no tabs widget exists; the tabcontent frame is sized 0x0 and holds only
        // the empty views from TabViewFactory, while tabContentLayout takes all remaining height
        // through weight 1.
        if (this.findViewById(android.R.id.tabs) == null) {
            LinearLayout parent = new LinearLayout(context);
            parent.setOrientation(LinearLayout.VERTICAL);
            addView(parent, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            TabWidget placeholderTabWidget = new TabWidget(context);
            placeholderTabWidget.setId(android.R.id.tabs);
            placeholderTabWidget.setOrientation(LinearLayout.HORIZONTAL);
            parent.addView(placeholderTabWidget, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0.0f));

            FrameLayout placeholderTabContent = new FrameLayout(context);
            placeholderTabContent.setId(android.R.id.tabcontent);
            parent.addView(placeholderTabContent, new LinearLayout.LayoutParams(
                    0, 0, 0.0f));

            tabContentLayout = new FrameLayout(context);
            tabContentLayout.setId(tabContentId);
            parent.addView(tabContentLayout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        }
    }

    public void setOnTabHostChangeListener(TabChangeListener listener) {
        tabChangeListener = listener;
    }

    /**
     * Not supported; call {@link #initTabs(Context, int, TabEventHandler)} instead.
     */
    @Deprecated
    @Override
    public void setup() {
        throw new IllegalStateException(
                "Must call setup() that takes a Context and FragmentManager");
    }

    @Override
    protected void onAttachedToWindow() {
        Logger.debug(logTag, "onAttachedToWindow");

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void initTabs(Context context, int tabContentId, TabEventHandler handler) {

        ensureTabStructure(context);

        // TabHost.setup looks up the tabs and tabcontent ids, so the structure must exist before
        // this call.
        super.setup();

        this.context = context;
        this.tabContentId = tabContentId;
        this.tabClickListener = handler;

        // If the layout supplied its own structure, the frame is found by the passed id; otherwise
        // the frame built above is kept.
        ensureTabContent();

        // A frame built by ensureTabStructure carried the attribute id until now.
        tabContentLayout.setId(tabContentId);
        if (this.getId() == View.NO_ID) {
            this.setId(android.R.id.tabhost);
        }
    }

    private void ensureTabContent() {
        if (tabContentLayout == null) {
            tabContentLayout = (FrameLayout) this.findViewById(tabContentId);
            if (tabContentLayout == null) {
                // Thrown when the layout has no frame with this id.
                throw new IllegalStateException(
                        "No tab content FrameLayout found for id "
                                + tabContentId);
            }
        }
    }

    public void addTabWithContent(TabSpec spec, Class<?> clazz, Bundle args) {
        // Uses the context stored by initTabs, so initTabs must come first.
        spec.setContent(new TabViewFactory(context));
        String tag = spec.getTag();

        TabInfo info = new TabInfo(tag, clazz, args);
        // Appended before addTab because TabHost selects the first tab inside addTab, and
        // onTabChanged then reads tabInfos by the current tab index.
        tabInfos.add(info);

        addTab(spec);
    }

    public void tagTabViews() {
        // Tag each tab indicator and catch clicks on the already selected tab
        int childCount = getTabWidget().getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Assumes the widget's children follow tabInfos order; more children than entries
            // throws IndexOutOfBoundsException.
            getTabWidget().getChildAt(i).setTag(tabInfos.get(i).tag);

            getTabWidget().getChildAt(i).setOnTouchListener(new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Released
                        case MotionEvent.ACTION_UP:
                            String currentTabTag = getCurrentTabTag();
                            String currentClickedViewTag = (String) v.getTag();
                            if (null != currentTabTag &&
                                    null != currentClickedViewTag) {
                                Logger.error(logTag, "currentTabTag: " + currentTabTag + " currentClickedViewTag: " + currentClickedViewTag);
                                // A release on the tab that is already current, with tags compared
                                // ignoring case, is reported and consumed; any other touch returns
                                // false so TabHost switches tabs as usual.
                                if (currentTabTag.equalsIgnoreCase(currentClickedViewTag)) {
                                    Logger.error(logTag, " catch DupTab Click");
                                    tabClickListener.onDuplicateTabClick();
                                    return true;
                                }
                            }
                            break;
                    }

                    return false;
                }
            });
        }
    }

    public void onTabChanged(String tabId) {
        Logger.debug(logTag, "onTabChanged " + tabId);

        // The current tab index reads tabInfos directly, and tabClickListener must already be set
        // by initTabs.
        TabInfo currentTabInfo = tabInfos.get(getCurrentTab());
        TabChangedEvent event = new TabChangedEvent();
        event.clazz = currentTabInfo.clazz;
        tabClickListener.onTabChanged(event);

        // The optional listener runs after the handler and receives the tab's tag.
        if (null != tabChangeListener) {
            tabChangeListener.onTabSelected(tabId);
        }
    }

    public interface TabChangeListener {
        public void onTabSelected(String tabId);
    }
}
