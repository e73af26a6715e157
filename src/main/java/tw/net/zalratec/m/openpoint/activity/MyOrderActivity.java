/*
 * Shows the member's transaction records as seven swipeable tabs, each backed by a fragment that a
 * TabPagerAdapter.TabItem subclass builds. The intent supplies a tab key and an optional
 * parameter. readIntentExtras must run before initView, because buildTabItems hands that parameter
 * only to the matching tab and selectTab then moves the pager there. Three maps connect the parts:
 * tab keys to resolved page codes, tab ids to pager positions, and positions back to tab ids. On
 * each page change, dispatchTabAction turns the position into a TabId and calls a
 * TabActionListener, which logs analytics and reloads the visible fragment through goPageSecure's
 * callback.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.PaymentLabels;
import app.link.Navigator;
import app.misc.CommonUtils;

import com.edgecase.lib.OpTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notify.CollectionOfFeesWebFragment;
import notify.LittleWalletWebFragment;
import notify.NpoWebFragment;
import notify.OrderWebCloudCardFragment;
import notify.OrderWebFragment;
import notify.WalletRecordFragment;

import org.json.JSONObject;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.TabPagerAdapter;

/**
 * 我的_交易紀錄
 */

public class MyOrderActivity extends BaseActivity {

    /**
     * Wired to the pager by setupWithViewPager in initView; its tabs exist only after that call.
     */
    private OpTabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    /** TabKey -> page code */
    private final HashMap<Integer, String> tabKeys = new HashMap<>();

    /** TabId -> OpTabLayout position */
    private final HashMap<Integer, Integer> positionByTabId = new HashMap<>();

    /** OpTabLayout position -> TabId */
    private final HashMap<Integer, Integer> tabIdByPosition = new HashMap<>();

    /*
     * 選取變數
     * */
    private int selectedTab;
    /**
     * Set once from the intent in onCreate. paramForTab gives it only to the tab whose key equals
     * selectedTab; every other tab receives an empty string.
     */
    private String tabParam;

    /*
     * 0.Init
     * */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.layout_viewpager_my_order);

        // Must come before initView, since buildTabItems and selectTab read selectedTab and
        // tabParam.
        readIntentExtras(getIntent());

        initTitleBar();

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including the first one after onCreate, so returning to this
        // screen reports the current tab again.
        GlobalApplication.setCurrentScreen(this, "\u4ea4\u6613\u7d00\u9304");

        // Unlike the onPageSelected listener, this one only logs a screen view; it sends no event
        // and reloads no fragment.
        dispatchTabAction(viewPager.getCurrentItem(), new TabActionListener() {
            @Override
            public void onOpenWalletTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_OPEN\u9322\u5305");
            }

            @Override
            public void onLittleWalletTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_\u96f6\u9322\u5305");
            }

            @Override
            public void onAnytimePickTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_\u884c\u52d5\u96a8\u6642\u53d6");
            }

            @Override
            public void onSmallSevenCardTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_\u5c0f7\u96c6\u9ede\u5361");
            }

            @Override
            public void onPresaleTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_\u9810\u8cfc\u53d6\u8ca8");
            }

            @Override
            public void onPointExchangeTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_\u9ede\u6578\u514c\u63db");
            }

            @Override
            public void onOnlinePaymentTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_\u7dda\u4e0a\u7e73\u8cbb");
            }

            @Override
            public void onCloudCardTab() {
                trackScreenView("\u4ea4\u6613\u7d00\u9304_\u96f2\u7aef\u958b\u5fc3\u5361");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * 1.SetListener
     * */

    private void initTitleBar() {
        titleBar.setMyTitle(getString(R.string.member_my_order));
        titleBar.setLeftButton(3, null, this::onBackClick);
        titleBar.setRightButton(15, null, this::openMemberPage);
    }

    private void initView() {
        tabLayout = findViewById(R.id.sliding_tabs);
        viewPager = findViewById(R.id.view_pager);

        // Initial data for tabs
        List<TabPagerAdapter.TabItem> tabItems = buildTabItems();

        // Fills tabKeys with resolved page codes, which openTabPageFor reads later when a page is
        // selected; the order of these calls does not matter.
        putTabKey(TabKey.PRESALE_TAXI);
        putTabKey(TabKey.EXCHANGE);
        putTabKey(TabKey.OPEN_WALLET);
        putTabKey(TabKey.PAYMENT);
        putTabKey(TabKey.CARD_HISTORY);
        putTabKey(TabKey.PRESALE_CARD);
        putTabKey(TabKey.STORE_PRE_ORDER);
        putTabKey(TabKey.CLOUD_CARD);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabItems);

        // Keeps one page on each side of the current one alive, so neighbouring fragments survive
        // a swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // Creates one tab per adapter page; setupTabs depends on these tabs, because getTabAt
        // returns null before this call and setTabViews would then skip every tab.
        tabLayout.setupWithViewPager(viewPager);

        setupTabs();

        // Set first page
        pagerAdapter.applyTabStyles(tabLayout, R.id.tab_title_tv, 0);

        // Set Tab Listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageSelected(int position) {
                // Clears the previous page's web title and progress before the new page takes over
                // the title bar.
                resetPageState();
                pagerAdapter.applyTabStyles(tabLayout, R.id.tab_title_tv, position);

                // Back handling is re-enabled for every page; only the cloud card callback below
                // turns it off again.
                setWebBackEnabled(true);

                dispatchTabAction(position, new TabActionListener() {
                    @Override
                    public void onOpenWalletTab() {
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_OPEN\u9322\u5305");
                        refreshOpenWalletTab();
                    }

                    @Override
                    public void onLittleWalletTab() {
                        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u96f6\u9322\u5305", null);
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_\u96f6\u9322\u5305");
                        openTabPageFor(TabKey.CARD_HISTORY, position);
                    }

                    @Override
                    public void onAnytimePickTab() {
                        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u884c\u52d5\u96a8\u6642\u53d6", null);
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_\u884c\u52d5\u96a8\u6642\u53d6");

                        // Chooses the page code by the key the intent opened with: 101
                        // (PRESALE_CARD) uses the card code and anything else uses the taxi code,
                        // until clearSpecialTab resets the key.
                        if (isCardTab()) {
                            openTabPageFor(TabKey.PRESALE_CARD, position);
                        } else {
                            openTabPageFor(TabKey.PRESALE_TAXI, position);
                        }
                    }

                    @Override
                    public void onSmallSevenCardTab() {
                        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u5c0f7\u96c6\u9ede\u5361", null);
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_\u5c0f7\u96c6\u9ede\u5361");
                        openTabPageFor(TabKey.PRESALE_CARRY, position);
                    }

                    @Override
                    public void onPresaleTab() {
                        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u9810\u8cfc\u53d6\u8ca8", null);
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_\u9810\u8cfc\u53d6\u8ca8");
                        openTabPageFor(TabKey.STORE_PRE_ORDER, position);
                    }

                    @Override
                    public void onPointExchangeTab() {
                        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u9ede\u6578\u514c\u63db", null);
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_\u9ede\u6578\u514c\u63db");
                        openTabPageFor(TabKey.EXCHANGE, position);
                    }

                    @Override
                    public void onOnlinePaymentTab() {
                        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u7dda\u4e0a\u7e73\u8cbb", null);
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_\u7dda\u4e0a\u7e73\u8cbb");
                        openTabPageFor(TabKey.PAYMENT, position);
                    }

                    @Override
                    public void onCloudCardTab() {
                        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u96f2\u7aef\u958b\u5fc3\u5361", null);
                        trackScreenView("\u4ea4\u6613\u7d00\u9304_\u96f2\u7aef\u958b\u5fc3\u5361");
                        openTabPageFor(TabKey.CLOUD_CARD, position);
                        // Runs after openTabPageFor so it overrides the true set at the start of
                        // onPageSelected for this tab.
                        setWebBackEnabled(false);
                    }

                });
            }
            @Override
            public void onPageScrollStateChanged(int state) { }
        });

        // Must run last, because it looks up positionByTabId, which setupTabs fills.
        selectTab(selectedTab);
    }

    /**
     * The order of additions fixes each tab's pager position (0 to 6) and must match the positions
     * in setupTabs. For example, with intent tab 101 and param "x", PresaleTab gets "" as tabParam
     * and "x" as extraParam, and ExchangeTab gets "".
     */
    private List<TabPagerAdapter.TabItem> buildTabItems() {
        List<TabPagerAdapter.TabItem> tabItems = new ArrayList<>();
        tabItems.add(new OpenWalletTab(
                getString(R.string.member_my_order_open_wallet)));
        tabItems.add(new LittleWalletTab(
                getString(R.string.wallet_card_little_wallet)));
        tabItems.add(new PresaleTab(
                getString(R.string.member_my_order_presale), 1,
                paramForTab(TabKey.PRESALE_TAXI), paramForTab(TabKey.PRESALE_CARD)));
        tabItems.add(new StorePreOrderTab(
                getString(R.string.member_my_order_store_pre_order),
                paramForTab(TabKey.STORE_PRE_ORDER)));
        tabItems.add(new CloudCardTab(
                getString(R.string.member_my_order_cloud_card)));
        tabItems.add(new ExchangeTab(
                getString(R.string.member_my_order_exchange), 3,
                paramForTab(TabKey.EXCHANGE)));
        tabItems.add(new OnlineTab(
                getString(R.string.member_my_order_online)));
        return tabItems;
    }

    /**
     * Positions and ids must agree with buildTabItems. Ids are not positions: TabId.CLOUD_CARD is
     * 5 but sits at position 4.
     */
    private void setupTabs() {
        registerTab(0, TabId.OPEN_WALLET, R.drawable.ic_tab_order_open_wallet_n, R.string.member_my_order_open_wallet);
        registerTab(1, TabId.LITTLE_WALLET, R.drawable.icon_little_wallet_40_40_v2, R.string.wallet_card_little_wallet);
        registerTab(2, TabId.PRESALE_TAXI, R.drawable.ic_tab_order_presale_n, R.string.member_my_order_presale);
        registerTab(3, TabId.STORE_PRE_ORDER, R.drawable.img_preorder_qrcode, R.string.member_my_order_store_pre_order);
        registerTab(4, TabId.CLOUD_CARD, R.drawable.ic_tab_happycard_40_40, R.string.member_my_order_cloud_card);
        registerTab(5, TabId.EXCHANGE, R.drawable.ic_tab_order_exchange_n, R.string.member_my_order_exchange);
        registerTab(6, TabId.PAYMENT, R.drawable.ic_tab_order_online_n, R.string.member_my_order_online);
    }

    /**
     * Keeps the two lookup maps inverse to each other; dispatchTabAction and selectTab rely on
     * that.
     */
    private void registerTab(int position, int tabId, int iconRes, int titleRes) {
        positionByTabId.put(tabId, position);
        tabIdByPosition.put(position, tabId);
        setTabViews(position, iconRes, titleRes);
    }

    /**
     * Inflates the shared tab layout and fills its icon and title; a missing tab or missing view
     * is skipped instead of throwing.
     */
    private void setTabViews(int index, int imgId, int stringId) {

        OpTabLayout.Tab tab = tabLayout.getTabAt(index);

        if (tab != null) {

            tab.setCustomView(R.layout.item_tab_my_order);
            View view = tab.getCustomView();
            if (view != null) {
                ImageView tabImg = view.findViewById(R.id.tab_icon_img);
                TextView tabTitle = view.findViewById(R.id.tab_title_tv);

                if(tabImg != null) {
                    tabImg.setImageResource(imgId);
                }

                if(tabTitle != null) {
                    tabTitle.setText(stringId);
                }
            }
        }
    }

    /**
     * Called on every page change, so a web page's leftover progress never shows over the next
     * tab.
     */
    private void resetPageState() {
        bindWebTitle(null);
        titleBar.setWebProgress(false);
        titleBar.setWebProgress(0);
    }

    /**
     * Example: key 101 maps to TabId.PRESALE_TAXI (2), which is position 2, so the pager moves
     * there later. Position 0 is refreshed directly, because the pager already shows it and
     * setting the same item would not fire onPageSelected. An id with no registered position
     * selects nothing.
     */
    private void selectTab(int tabKey) {
        int tabId = mapToTabId(tabKey);

        Integer position = positionByTabId.get(tabId);

        if (position != null) {

            int targetPosition = position;

            if (targetPosition == 0) {
                viewPager.post(this::refreshOpenWalletTab);

            } else {
                selectTabLater(targetPosition);
            }
        }
    }

    /**
     * onBack Event
     */
    private void onBackClick(View view) {

        // The logging is wrapped so that any failure, such as a title that is not a String, still
        // lets onBackPressed run.
        try {
            int index = viewPager.getCurrentItem();

            // Guards against a current item beyond the adapter's page count before reading its
            // title.
            if(pagerAdapter.getCount() > index) {
                String screenName = (String) pagerAdapter.getPageTitle(index);

                if(!TextUtils.isEmpty(screenName)) {
                    List<Pair<String, String>> params = new ArrayList<>();
                    params.add(new Pair<>("\u9801\u9762\u540d\u7a31", screenName));
                    GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_Back", params);
                }
            }


        } catch (Exception e) {
        }

        onBackPressed();
    }

    private void openMemberPage(View view) {
        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_\u6703\u54e1\u4e2d\u5fc3", null);

        // Goes to a fixed page code with no extra data through the shared Navigator.
        GoPageModel goPageModel = new GoPageModel("GIDAA",null);
        Navigator.getInstance().goPage(this,goPageModel);
    }

    /**
     * 刷新 OPEN 錢包分頁（position 0）
     */
    private void refreshOpenWalletTab() {
        // Sends the event on every refresh, whether it comes from the initial selectTab or from a
        // swipe to position 0.
        GlobalApplication.sendEvent("\u4ea4\u6613\u7d00\u9304_OPEN\u9322\u5305", null);

        // Reloads only when the fragment at position 0 exists, is a WalletRecordFragment and is
        // visible; otherwise nothing happens.
        Fragment fragment = pagerAdapter.findFragment(getSupportFragmentManager(), 0);

        if(fragment instanceof WalletRecordFragment) {
            if (fragment.isVisible()) {
                ((WalletRecordFragment)fragment).loadRecords(false);
            }
        }

    }


    /**
     * 打本頁指定分頁的 AA Code
     */
    private void openTabPageFor(int tabKey, int position) {
        // A key that putTabKey never stored gives null here, and that null is passed on as the
        // page code.
        String key = tabKeys.get(tabKey);

        goPageSecure(new GoPageModel(key,null), goPageModel -> {
            refreshTabFragment(position, goPageModel);
        });

    }

    /**
     * Reloads only if checkPageAccess allows the code and the fragment at this position is
     * visible. The reload method depends on the fragment's class, and a class not listed is left
     * as it is.
     */
    private void refreshTabFragment(int position, GoPageModel goPageModel) {
        if (CommonUtils.checkPageAccess(this, goPageModel.getCode())) {
            Fragment fragment = pagerAdapter.findFragment(getSupportFragmentManager(), position);

            if (fragment != null) {
                if (fragment.isVisible()) {
                    if (fragment instanceof OrderWebFragment) {
                        ((OrderWebFragment)fragment).loadPage();

                    } else if (fragment instanceof CollectionOfFeesWebFragment) {
                        ((CollectionOfFeesWebFragment) fragment).reload();

                    } else if (fragment instanceof LittleWalletWebFragment) {
                        ((LittleWalletWebFragment)fragment).reload();

                    } else if (fragment instanceof NpoWebFragment) {
                        ((NpoWebFragment)fragment).checkLoginAndLoad();

                    } else if (fragment instanceof OrderWebCloudCardFragment) {
                        ((OrderWebCloudCardFragment)fragment).showOrderWeb();
                    }
                }
            }
        }
    }

    /*
     * Tool
     * */
    private void setCurrentTab(int index) {
        // Ignores indexes at or beyond the page count, so a bad position cannot reach the pager.
        if(pagerAdapter.getCount() > index) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * The extra names must match the ones readIntentExtras reads. tab takes a TabKey value such as
     * 4 or 101, and param may be null.
     */
    public static Intent createIntent(Context context, int tab, String param) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra("intent_key_tab", tab);
        intent.putExtra("intent_key_param",param);
        return intent;
    }

    private void readIntentExtras(Intent intent) {
        // With no tab extra, the screen opens on TabKey.OPEN_WALLET (5), which maps to position 0.
        selectedTab = intent.getIntExtra("intent_key_tab", TabKey.OPEN_WALLET);
        tabParam = intent.getStringExtra("intent_key_param");
    }

    /**
     * Several intent keys share one tab: both 2 and 101 map to TabId.PRESALE_TAXI, and any unknown
     * key, 5 included, maps to the OPEN_WALLET tab.
     */
    private int mapToTabId(int tabKey) {
        if (tabKey == TabKey.PRESALE_TAXI || tabKey == TabKey.PRESALE_CARD) return TabId.PRESALE_TAXI;
        if (tabKey == TabKey.PRESALE_CARRY) return TabId.PRESALE_CARRY;
        if (tabKey == TabKey.EXCHANGE) return TabId.EXCHANGE;
        if (tabKey == TabKey.PAYMENT) return TabId.PAYMENT;
        if (tabKey == TabKey.CARD_HISTORY) return TabId.LITTLE_WALLET;
        if (tabKey == TabKey.STORE_PRE_ORDER) return TabId.STORE_PRE_ORDER;
        if (tabKey == TabKey.CLOUD_CARD) return TabId.CLOUD_CARD;
        return TabId.OPEN_WALLET;
    }

    private String paramForTab(int tabKey) {
        // Example: with selectedTab 4 and tabParam "x", paramForTab(4) gives "x" and
        // paramForTab(8) gives "".
        return tabKey == selectedTab ? tabParam : "";
    }

    private void selectTabLater(int position) {
        // Posting defers the page switch until the pager has handled its pending layout, after
        // onCreate returns.
        viewPager.post(() -> setCurrentTab(position));
    }

    /**
     * Translates a pager position into a TabId and calls the one matching callback. A position
     * with no registered id returns without calling any callback.
     */
    private void dispatchTabAction(int position, TabActionListener listener) {
        Integer tabId = tabIdByPosition.get(position);
        if (tabId == null) return;

        switch (tabId) {
            case TabId.OPEN_WALLET:
                listener.onOpenWalletTab();
                break;
            case TabId.LITTLE_WALLET:
                listener.onLittleWalletTab();
                break;
            case TabId.PRESALE_TAXI:
                listener.onAnytimePickTab();
                break;
            case TabId.PRESALE_CARRY:
                listener.onSmallSevenCardTab();
                break;
            case TabId.STORE_PRE_ORDER:
                listener.onPresaleTab();
                break;
            case TabId.CLOUD_CARD:
                listener.onCloudCardTab();
                break;
            case TabId.EXCHANGE:
                listener.onPointExchangeTab();
                break;
            case TabId.PAYMENT:
                listener.onOnlinePaymentTab();
                break;
            default:
                break;
        }
    }

    private void putTabKey(int tabKey) {
        // Resolves the page code once at setup, so each selection afterwards is a plain map
        // lookup.
        tabKeys.put(tabKey, tabKeyFor(tabKey));
    }

    /**
     * 輸出GA資料 Helper
     */
    private void trackScreenView(String screenName) {

        // Picks a content group for two specific screen names and uses "N/A" for the rest; errors
        // from building the JSON are swallowed, so analytics cannot interrupt the tab logic.
        try {
            String contentGroup = "N/A";

            if ("\u4ea4\u6613\u7d00\u9304_\u7dda\u4e0a\u7e73\u8cbb".equals(screenName)) {
                contentGroup = "\u652f\u4ed8\u7ba1\u7406\u5167\u7684\u7e73\u8cbb (\u7b2c4\u9846)";
            } else if ("\u4ea4\u6613\u7d00\u9304_\u9810\u8cfc\u53d6\u8ca8".equals(screenName)) {
                contentGroup = "\u9810\u8cfc\u53d6\u8ca8";
            }

            JSONObject params = new JSONObject();
            params.put("screen_name", PaymentLabels.orNotAvailable(screenName));
            params.put("c_business_unit", "OP APP");
            params.put("c_content_group1", contentGroup);
            GlobalApplication.logViewEvent("screen_view", params);
        } catch (Exception e) {

        }

    }

    /**
     * True only while the intent's key 101 is still held in selectedTab.
     */
    public boolean isCardTab() {
        return selectedTab == TabKey.PRESALE_CARD;
    }

    /**
     * Afterwards isCardTab is false, so later selections of the presale tab open the taxi page
     * code.
     */
    public void clearSpecialTab() {
        if (isCardTab()) {
            selectedTab = TabKey.PRESALE_TAXI;
        }
    }

    /**
     * Key 101 resolves a complete code of its own. Every other key appends a suffix to a fixed
     * prefix: EXCHANGE (4) gives "GIDADB01P5", CLOUD_CARD (9) gives "GIDADB0110", and any unlisted
     * key, OPEN_WALLET included, gives the "P6" suffix.
     */
    private static String tabKeyFor(int tabKey) {
        if (tabKey == TabKey.PRESALE_CARD) {
            return Navigator.resolvePageCode("IDP01B01P2S5");
        }

        String key;
        switch (tabKey) {
            case TabKey.PRESALE_TAXI:
                key = "P3";
                break;
            case TabKey.PRESALE_CARRY:
                key = "";
                break;
            case TabKey.EXCHANGE:
                key = "P5";
                break;
            case TabKey.PAYMENT:
                key = "P7";
                break;
            case TabKey.CARD_HISTORY:
                key = "P8";
                break;
            case TabKey.STORE_PRE_ORDER:
                key = "P9";
                break;
            case TabKey.CLOUD_CARD:
                key = "10";
                break;
            default:
                key = "P6";
                break;
        }

        return Navigator.resolvePageCode("GIDADB01" + key);
    }

    /**
     * One callback per tab kind, so onResume and onPageSelected can each supply different
     * behaviour for the same dispatch.
     */
    private interface TabActionListener {
        void onOpenWalletTab();
        void onLittleWalletTab();
        void onAnytimePickTab();
        void onSmallSevenCardTab();
        void onPresaleTab();
        void onPointExchangeTab();
        void onOnlinePaymentTab();
        void onCloudCardTab();
    }

    /** Tab values passed in through the intent */
    private interface TabKey {
        /**
         * Values received through the intent extra; they differ from TabId, and 101 is a separate
         * key that still lands on the presale tab.
         */
        int PRESALE_TAXI = 2;
        int PRESALE_CARRY = 3;
        int EXCHANGE = 4;
        int OPEN_WALLET = 5;
        int PAYMENT = 6;
        int CARD_HISTORY = 7;
        int STORE_PRE_ORDER = 8;
        int CLOUD_CARD = 9;
        int PRESALE_CARD = 101;
    }

    private interface TabId {
        /**
         * Internal tab identities kept in the position maps; setupTabs decides where each one sits
         * in the pager.
         */
        int OPEN_WALLET = 0;
        int LITTLE_WALLET = 1;
        int PRESALE_TAXI = 2;
        int PRESALE_CARRY = 3;
        int STORE_PRE_ORDER = 4;
        int CLOUD_CARD = 5;
        int EXCHANGE = 6;
        int PAYMENT = 7;
    }

    /**
     * Position 0; its fragment is built with false and the same screen name that trackScreenView
     * logs for this tab.
     */
    public static class OpenWalletTab extends TabPagerAdapter.TabItem {
        OpenWalletTab(String title) {
            setTitle(title);
        }

        @Override
        protected Fragment createFragment() {
            return WalletRecordFragment.newInstance(false, "\u4ea4\u6613\u7d00\u9304_OPEN\u9322\u5305");
        }
    }

    public static class LittleWalletTab extends TabPagerAdapter.TabItem {
        LittleWalletTab(String title) {
            setTitle(title);
        }

        @Override
        protected Fragment createFragment() {
            return LittleWalletWebFragment.newInstance();
        }
    }

    /**
     * Position 2; keeps both intent parameters so the fragment can receive the taxi and card
     * values separately.
     */
    public static class PresaleTab extends TabPagerAdapter.TabItem {
        private final int tabType;
        private final String tabParam;
        private final String extraParam;

        PresaleTab(String title, int tabType, String tabParam, String extraParam) {
            setTitle(title);
            this.tabType = tabType;
            this.tabParam = tabParam;
            this.extraParam = extraParam;
        }

        @Override
        protected Fragment createFragment() {
            // The TabPagerAdapter calls this when it needs the page, so the stored values are
            // those computed in buildTabItems.
            return OrderWebFragment.newInstanceWithDetail(tabType, tabParam, extraParam);
        }
    }

    /**
     * Position 3; its only parameter comes from paramForTab(STORE_PRE_ORDER).
     */
    public static class StorePreOrderTab extends TabPagerAdapter.TabItem {
        String storeParam;

        public StorePreOrderTab(String title,  String storeParam) {
            setTitle(title);
            this.storeParam = storeParam;
        }

        @Override
        protected Fragment createFragment() {
            return NpoWebFragment.newInstance(storeParam);
        }
    }

    /**
     * Position 4; it needs no intent parameter.
     */
    public static class CloudCardTab extends TabPagerAdapter.TabItem {
        public CloudCardTab(String title) {
            setTitle(title);
        }

        @Override
        protected Fragment createFragment() {
            return OrderWebCloudCardFragment.newInstance();
        }
    }

    /**
     * Position 5; it receives tab type 3 and the intent parameter only if the screen was opened
     * with the EXCHANGE key.
     */
    public static class ExchangeTab extends TabPagerAdapter.TabItem {
        private final int tabType;
        private final String tabParam;

        ExchangeTab(String title, int tabType, String tabParam) {
            setTitle(title);
            this.tabType = tabType;
            this.tabParam = tabParam;
        }

        @Override
        protected Fragment createFragment() {
            return OrderWebFragment.newInstance(tabType, tabParam);
        }
    }

    /**
     * Position 6; it builds the fee-collection fragment that refreshTabFragment reloads with
     * reload.
     */
    public static class OnlineTab extends TabPagerAdapter.TabItem {
        OnlineTab(String title) {
            setTitle(title);
        }

        @Override
        protected Fragment createFragment() {
            return CollectionOfFeesWebFragment.newInstance();
        }
    }
}
