package tw.net.zalratec.mobile.openpoint.util;

/**
 * What a CustomTabHost reports to: a newly selected tab, and a click on the tab that is already
 * selected.
 */
public interface TabEventHandler {
    void onTabChanged(TabChangedEvent event);

    void onDuplicateTabClick();
}
