/*
 * Sets the drawer title for the card section and builds its list from two page URLs, the card
 * title array and two tracking IDs, with no extra IDs.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.os.Bundle;

import tw.net.zalratec.m.openpoint.R;

public class DrawerCardActivity extends DrawerLevelActivity {
    String[] urls = {"https://www.member-site.example/SETMemberAPP/AppCard.html", "https://www.member-site.example/SETMemberAPP/AppAddCard.html"};//網頁
    /**
     * Has the same length as urls, one ID for each page.
     */
    String[] trackingIds = {"Member_card_allcard","Member_card_newcard"};
    String[] extraIds = {};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDrawerTitle(getString(R.string.activity_title_card));
        setupList(true, urls, getResources().getStringArray(R.array.activity_card_title),trackingIds,extraIds);
    }
}
