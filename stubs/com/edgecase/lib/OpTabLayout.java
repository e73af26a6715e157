// Stand-in for com.edgecase.lib.OpTabLayout (not served by the registry): the Material
// TabLayout, whose Tab, getTabAt, getTabCount and setupWithViewPager its callers use.
package com.edgecase.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class OpTabLayout extends TabLayout {

    public OpTabLayout(Context context) {
        super(context);
    }

    public OpTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
