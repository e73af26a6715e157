/*
 * Points submenu listing three point pages opened by the in-app path, with titles from a resource
 * array. Every tap sends its matching tracking key; with an empty value array each event carries a
 * null value.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;

public class DrawerPointActivity extends DrawerLevelActivity {
    String[] urls = {
            "https://www.member.example/SETMemberAPP/AppPoint.html",
            "https://www.member.example/SETMemberAPP/AppCampaignPoint.html",
            "https://www.member.example/SETMemberAPP/AppTermPoint.html",
    };

    /**
     * Matched by index with urls and the title array, one key per row.
     */
    String[] trackingKeys = {
            "Member_point_list",
            "Member_point_eventlist",
            "Member_point_period",
    };

    String[] trackingValues = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerTitle(getString(R.string.activity_title_point));
        setupList(true, urls, getResources().getStringArray(R.array.activity_point_title), trackingKeys, trackingValues);
    }
}
