/*
 * Keeps an expandable widget's expanded flag and component-id hint, and round-trips them through a
 * Bundle under the keys "expanded" and "expandedComponentIdHint".
 */
package expandable.state;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.expandable.ExpandableWidget;

public final class ExpandableViewState {
    private final View view;
    private int expandedComponentId = 0;
    private boolean expanded = false;

    public ExpandableViewState(ExpandableWidget layout) {
        // The widget must also be a View, or this cast throws ClassCastException.
        view = (View) layout;
    }

    public void restoreState(Bundle pref) {
        // Missing keys fall back to false and 0, the same values a new instance starts with.
        expanded = pref.getBoolean("expanded", false);
        expandedComponentId = pref.getInt("expandedComponentIdHint", 0);
        // Only an expanded restore notifies the parent; a collapsed restore just sets the fields.
        if (expanded) {
            notifyParentLayout();
        }
    }

     private void notifyParentLayout() {
        ViewParent parent = view.getParent();
        // A parent that is not a CoordinatorLayout, or no parent at all, is left alone.
        if (parent instanceof CoordinatorLayout) {
            CoordinatorLayout boundView = (CoordinatorLayout) parent;
            boundView.dispatchDependentViewsChanged(view);
        }
    }

    public Bundle saveState() {
        Bundle playstate = new Bundle();
        playstate.putBoolean("expanded", expanded);
        playstate.putInt("expandedComponentIdHint", expandedComponentId);
        return playstate;
    }

        public int getExpandedComponentId() {
        return expandedComponentId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpandedComponentId(int expandedComponentId) {
        this.expandedComponentId = expandedComponentId;
    }
}
