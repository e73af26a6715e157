/*
 * Profile submenu listing three member pages for profile, mobile number and password, opened by
 * the in-app path, with titles from a resource array. Both tracking arrays are empty, so taps send
 * no tracking event.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;

public class DrawerPersonActivity extends DrawerLevelActivity {
    /**
     * Matched by index with the activity_person_title array, so both need the same order and
     * count.
     */
    String[] urls = {
            "https://www.member.example/SETMemberAPP/AppModifyProfile.html",
            "https://www.member.example/SETMemberAPP/AppModifyMobile.html",
            "https://www.member.example/SETMemberAPP/AppModifyPwd.html",
    };

    String[] trackingKeys = {};
    String[] trackingValues = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerTitle(getString(R.string.activity_title_person));
        setupList(true, urls, getResources().getStringArray(R.array.activity_person_title), trackingKeys, trackingValues);
    }
}
