/*
 * Callback contract for driving views by integer id: ids and mode, expanded, locked, checked and
 * enabled flags, progress, scrolling, page selection, state queries, and back, close and refresh
 * events.
 */
package ui.callbacks;

public interface ViewEventListener {

    void setIds(int[] viewIds);

    void setMode(int viewMode);

     void setExpanded(int viewId, boolean condition);

     void setLocked(int viewId, boolean condition);

     void setChecked(int viewId, boolean condition);

    void setEnabled(int viewId, boolean condition);

     void setProgress(int viewId, float completionRatio);

     void scrollToItem(int viewId, int itemIndices, boolean shouldAnimate);

     void onPageSelected(int pageIndices);

    int getState(int viewId);

    void onBack();

    void onClose();

    void onRefresh();
}
