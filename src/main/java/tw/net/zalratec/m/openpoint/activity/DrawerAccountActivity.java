/*
 * Sets the drawer title for the account section and builds its list from two page URLs and the
 * account title array, passing empty tracking and extra ID arrays.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;

public class DrawerAccountActivity extends DrawerLevelActivity {

    String[] urls = {"https://www.member-site.example/SETMemberAPP/App7net.html", "https://www.member-site.example/SETMemberAPP/AppBooksBind.html"};//網頁
    String[] trackingIds = {};
    String[] extraIds = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerTitle(getString(R.string.activity_title_account));
        setupList(true, urls, getResources().getStringArray(R.array.activity_account_title), trackingIds,extraIds);
    }
}
