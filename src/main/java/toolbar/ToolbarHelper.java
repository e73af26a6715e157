package toolbar;

import tw.com.quanodex.weldefen.framework.ui.ToolbarLayout;

/**
 * Sets the title and the back arrow of a screen's toolbar as its steps change.
 */
public final class ToolbarHelper {
    public final ToolbarLayout toolbarLayout;

    public ToolbarHelper(ToolbarLayout toolbarLayout) {
        this.toolbarLayout = toolbarLayout;
    }

    public final void show(String title, boolean showBackArrow) {
        toolbarLayout.setTextTitle(title);
        toolbarLayout.setLeftArrowVisibility(showBackArrow);
    }
}
