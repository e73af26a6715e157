/*
 * Switches the flexible layout and the fake detect box layout between visible and invisible
 * together, as directed by OrientationDispatcher.
 */
package com.miterio.cgimagerecognitionsdk.ui.orientation;

import android.view.View;
import android.widget.RelativeLayout;

public class LayoutVisibilityController {

    private RelativeLayout flexibleLayout;
    private RelativeLayout fakeDetectBoxLayout;

    public LayoutVisibilityController(RelativeLayout flexibleLayout, RelativeLayout fakeDetectBoxLayout) {
        this.flexibleLayout = flexibleLayout;
        this.fakeDetectBoxLayout = fakeDetectBoxLayout;
    }

    /**
     * The three hide methods have identical bodies, and each one uses a different rotated
     * direction. INVISIBLE keeps the views' space in the layout, so nothing is reflowed when they
     * are hidden or shown.
     */
    void hideLayoutsFirst() {
        flexibleLayout.setVisibility(View.INVISIBLE);
        fakeDetectBoxLayout.setVisibility(View.INVISIBLE);
    }

    void hideLayoutsSecond() {
        flexibleLayout.setVisibility(View.INVISIBLE);
        fakeDetectBoxLayout.setVisibility(View.INVISIBLE);
    }

    void hideLayoutsThird() {
        flexibleLayout.setVisibility(View.INVISIBLE);
        fakeDetectBoxLayout.setVisibility(View.INVISIBLE);
    }

    void showLayouts() {
        flexibleLayout.setVisibility(View.VISIBLE);
        fakeDetectBoxLayout.setVisibility(View.VISIBLE);
    }
}
