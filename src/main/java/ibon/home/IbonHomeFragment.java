/*
 * Builds the ibon service home page: a looping banner pager, a favourites strip (IbonCommonView),
 * grouped function buttons, and a keyword or voice search list that replaces the groups while
 * search mode is on. onViewCreated binds the views and creates the adapters. It then fills the UI
 * first from locally stored banner and button data, and afterwards from async loaders. A server
 * fetch of the user's custom layout is written to AppPreferences and announced by a local
 * broadcast, which restarts the button loader. Adding a favourite from search sends the full id
 * list to the server, and only updates the local list and view when the success handler runs. The
 * searchMode flag decides which block is visible, how back is handled and which screen name is
 * reported.
 */
package ibon.home;

import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;
import task.async.AsyncFetchTask;
import app.common.ApiUrls;
import app.common.PaymentLabels;
import home.BannerListener;
import home.HomeCallback;
import home.HostListener;
import app.link.Navigator;
import app.misc.CommonUtils;
import app.misc.DebugLog;
import app.misc.SafeClickListener;
import app.network.ApiCallback;
import app.network.RetryingCall;
import app.preferences.AppPreferences;
import app.remote.IbonBannerCase;
import app.remote.IbonHomeButtonLoader;
import app.task2.TaskCallback;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.activity_ibon.IbonCommonEditActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonPushWebButtonActivity;
import tw.net.zalratec.mobile.openpoint.adapter.IbonButtonGroupAdapter;
import tw.net.zalratec.mobile.openpoint.adapter.IbonSearchAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.output.UserIboHomeSetting;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response.SimpleResponseV2;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._IBO005_get_ibon_home_custom_setting.IboHomeSetting;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.m.openpoint.model.IbonHomeBannerJson;
import tw.net.zalratec.m.openpoint.model.IbonHomeButtonJson;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.mobile.openpoint.util.PermissionHelper;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.CustomNestedScrollView2;
import tw.net.zalratec.m.openpoint.view.IbonCommonView;
import tw.net.zalratec.m.openpoint.view.Infinite711ViewPager;
import tw.net.zalratec.m.openpoint.view.RecyclerViewEmptySupport;
import tw.net.zalratec.m.openpoint.view.VoiceSearchDialogFragment;
import tw.net.zalratec.m.openpoint.view.BannerPagerAdapter;
import tw.net.zalratec.m.openpoint.view.input.IbonSearchEdit;

/**
 * 服務首頁-ibon
 */
public class IbonHomeFragment extends BaseFragment implements HostListener, BannerListener {

    private final int slideCount = 5;
    /**
     * Host activity, set in onAttach and cleared in onDetach. It supplies the bottom inset, the
     * tab title and any pending go-page request.
     */
    private HomeCallback mainHost;

    //banner
    private RelativeLayout bannerContainer;
    private Infinite711ViewPager bannerPager;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Despite its name, applyBanners fills this with each banner's image URL in banner order and
     * hands it to bannerAdapter. It is cleared and refilled on every apply.
     */
    private List<String> bannerTitles = new ArrayList<>();
    /**
     * Banner records last applied. Index i here matches the pager item modulo its real count,
     * which click and view tracking both rely on.
     */
    private List<IbonHomeBannerJson.Record> banners;
    /**
     * Recreated by each startAutoScroll call. Its callbacks are removed in onDestroyView to stop
     * the five-second loop.
     */
    private Handler autoScrollHandler;
    private AsyncFetchTask<IbonBannerCase.IbonBannerResult> bannerLoader;



    //banner default
    private LinearLayout defaultBannerContainer;

    /**
     * 常用功能區
     */
    private RelativeLayout bottomContainer;
    private IbonCommonView commonView;



    /**
     * 功能鈕CallService
     */
    private RetryingCall<IboHomeSetting> settingCall;
    /**
     * Static, so shared by every instance. It is true from the start of fetchCustomSetting until
     * that call's response or failure callback runs.
     */
    public static boolean customSettingLoading;
    /**
     * Local-broadcast receiver registered in onViewCreated and unregistered in onDestroyView. Each
     * matching broadcast restarts the button loader.
     */
    private BroadcastReceiver settingReceiver;


    /**
     * 功能鈕loader
     */
    private AsyncFetchTask<IbonHomeButtonLoader.IbonHomeButtonResult> buttonLoader;


    /**
     * 關鍵字
     */
    private LinearLayout voiceSearchLayout;
    private TextView pageText;
    private View scrollDivider;
    private CustomNestedScrollView2 scrollView;
    /**
     * Kept as one field so that the same listener instance added in setupScrollListener can be
     * removed in onDestroyView.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::updateDividerVisibility;

    //Button List
    private RecyclerView groupRecycler;
    private IbonButtonGroupAdapter groupAdapter;

    //Search
    private RelativeLayout searchContainer;
    private TextView emptyText;
    private RecyclerViewEmptySupport searchRecycler;
    private IbonSearchAdapter searchAdapter;

    /**
     * True while search mode is on. It drives block visibility, back handling in isCancelable, the
     * reported screen name, and whether the voice bar may appear.
     */
    private boolean searchMode;
    /**
     * Target state of the voice bar. The fade-in's end listener reads it, so a hide that arrives
     * mid-animation is not undone.
     */
    private boolean voiceVisible = false;
    /**
     * Set in onResume and cleared in onPause. isBannerVisible only reports a visible banner while
     * this is true.
     */
    private boolean resumed = false;
    /**
     * Becomes true after the first onPageSelected. Until then, a banner view is tracked even when
     * the banner is not on screen.
     */
    private boolean pageSelected = false;
    /**
     * Guards the one-time tab-title setup and pending go-page handling in onResume for this
     * instance.
     */
    private boolean initialized = false;


    /**
     * Routes save results. Its success handler is replaced per request in saveCommonButtons, while
     * the response, server-error and login-error handlers from initButtonRequest all show the same
     * failure alert.
     */
    private ResponseHandler2<SimpleResponseV2> buttonRequest;
    private RetryingCall<SimpleResponseV2> saveCall;


    /**
     * Inflates without attaching to the container; the framework adds the returned root itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(tw.net.zalratec.m.openpoint.R.layout.fragment_main_ibon_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        voiceSearchLayout = view.findViewById(tw.net.zalratec.m.openpoint.R.id.ll_ibon_voice_search);
        scrollDivider = view.findViewById(tw.net.zalratec.m.openpoint.R.id.scroll_view_divider);
        scrollView = view.findViewById(tw.net.zalratec.m.openpoint.R.id.scroll_view);
        bottomContainer = view.findViewById(tw.net.zalratec.m.openpoint.R.id.rl_bottom_container);
        bannerContainer = view.findViewById(tw.net.zalratec.m.openpoint.R.id.rl_banner_container);
        pageText = view.findViewById(tw.net.zalratec.m.openpoint.R.id.tv_page);
        commonView = view.findViewById(tw.net.zalratec.m.openpoint.R.id.ibon_common_view);
        groupRecycler = view.findViewById(tw.net.zalratec.m.openpoint.R.id.rv_group);
        searchContainer = view.findViewById(tw.net.zalratec.m.openpoint.R.id.rl_ibon_search);
        emptyText = view.findViewById(tw.net.zalratec.m.openpoint.R.id.tv_search_result_empty);
        searchRecycler = view.findViewById(tw.net.zalratec.m.openpoint.R.id.rv_search);

        // The listener is attached before the search list exists; it checks the clicked view's id
        // before acting.
        voiceSearchLayout.setOnClickListener(voiceClickListener);

        // The handlers must exist before any save, because saveCommonButtons only swaps the
        // success handler and then dispatches through this object.
        initButtonRequest();
        registerSettingReceiver();

        // mainHost is already set by onAttach at this point. The margin is applied first because
        // updateSearchHeight later subtracts it.
        if (mainHost != null) {
            applyBottomMargin(mainHost.getBottomExtraHeight());
        }

        // updateBannerHeight only posts the height work, so the calculation runs after layout even
        // though the banner views are configured below.
        updateBannerHeight();
        setupScrollListener();
        // These setup calls must run before the loads that follow. applyButtons writes to
        // commonView, groupAdapter and searchAdapter, and applyBanners to bannerAdapter, all
        // created here.
        setupBanner(view);
        setupCommonView();
        setupGroupList();
        setupSearchList();

        // Stored data is shown at once; the async loaders started next replace it when their
        // results arrive.
        refreshButtons();
        loadBanners();
        startBannerLoader();
        startButtonLoader();

        // The server copy of the custom layout is fetched only when ApiUrls allows it; otherwise
        // the stored preferences stand.
        if (ApiUrls.isPromptAllowed()) {
            fetchCustomSetting();
        }
    }


    /**
     * Registered as the response handler of buttonRequest. The value and flag are ignored, and the
     * user sees the update-failure alert.
     */
    private void onRefreshRequested(SimpleResponseV2 value, int flag) {
        showUpdateFailAlert();
    }


    /**
     * Server-error handler of buttonRequest; shows the same alert as onRefreshRequested.
     */
    private void onLoadError(Throwable tr) {
        showUpdateFailAlert();
    }


    /**
     * Login-error handler of buttonRequest; also ends in the update-failure alert.
     */
    private void onLoadFailure(Throwable tr) {
        showUpdateFailAlert();
    }


    private void setupCommonView() {
        // 初始化 IbonCommonView
        commonView.attach(getContext(), new IbonCommonView.CommonListener() {

            @Override
            public void onResetRequested() {

            }

            @Override
            public void onEditRequested() {
                // 追蹤統計：常用功能編輯
                GlobalApplication.sendEvent("服務首頁_常用功能_編輯", null);
                
                // The edit screen is started from the activity, so its result reaches the
                // activity. handleActivityResult checks this same request code 111 and reloads the
                // stored buttons on RESULT_OK.
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    // 啟動編輯頁面 (startActivityForResult)
                    Intent intent = new Intent(activity, IbonCommonEditActivity.class);
                    activity.startActivityForResult(intent, 111);
                }
            }

            @Override
            public void onItemClicked(IbonHomeButtonJson.ButtonInfo info, int position) {

                // 追蹤統計：常用功能項目點擊
                trackIndexedButtonClick("服務首頁_常用功能_Button", info, position);
                // 追蹤統計：統一服務分類（常用功能點擊）
                trackCommonServiceClick(info, position);
                // Navigation runs after both analytics events. The position sent is the item's
                // place in the favourites list.
                openButtonLink(info);
            }

            @Override
            public void onListChanged(int flag, IbonHomeButtonJson.ButtonInfo info, int position) {

                // Flag 2 marks a change to the favourites. The search rows compute their added
                // state through isButtonAdded, which reads commonView, so they must be redrawn.
                if (flag == 2) {
                    // 常用功能列表變動時，通知搜尋Adapter更新其內部的list狀態
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * 配置DivideView
     */
    private void setupScrollListener() {
        // Every scroll change re-evaluates whether the divider under the top area should show.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }


    /**
     * 配置Banner
     */
    private void setupBanner(View view) {
        // Without a context, the method returns before any banner view is configured.
        if  (getContext() == null)
            return;

        // The pager and the placeholder shown before data arrives both get this same computed
        // height.
        int bannerHeight = calcBannerHeight();
        bannerPager = view.findViewById(tw.net.zalratec.m.openpoint.R.id.infinViewPager);
        ViewGroup.LayoutParams bannerLayoutParam = bannerPager .getLayoutParams();
        bannerLayoutParam.height = bannerHeight;


        defaultBannerContainer = view.findViewById(tw.net.zalratec.m.openpoint.R.id.view_default_banner_container);
        RelativeLayout.LayoutParams defBannerLayoutParam = (RelativeLayout.LayoutParams) defaultBannerContainer.getLayoutParams();
        defBannerLayoutParam.height = bannerHeight;


        bannerPager .setLayoutParams(bannerLayoutParam);
        // These padding values are raw pixels, not dp.
        defaultBannerContainer.setPadding(48, 24, 48, 24);
        defaultBannerContainer.setLayoutParams(defBannerLayoutParam);

        // Keeps two pages on each side of the current one alive.
        bannerPager .setOffscreenPageLimit(2);
        // The click index is not used by onBannerClick, which reads the pager's current item
        // instead.
        bannerPager .setOnItemClickListener(index -> onBannerClick(index));
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The pager is infinite, so its item index keeps growing. Taking the index modulo
                // the real count gives the banner index: item 10 with 4 banners is banner 2, shown
                // as 3/4.
                int currentPage = bannerPager .getCurrentItem() % bannerPager.getRealCount();

                // set banner page string
                String str = String.format(Locale.US,"%s/%s", (currentPage+1),bannerPager.getRealCount());
                pageText.setText(str);

                // A page view is logged when the page is resumed and at least half of the banner
                // lies inside the scroll view. The first selection is logged unconditionally.
                if(isBannerVisible(scrollView, bannerPager ) || !pageSelected) {
                    pageSelected = true;
                    trackBannerViewAt(currentPage);
                }
            }

            @Override
            public void onPageScrollStateChanged(int position) { }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
        });

        // Until banners load, the placeholder shows and the page counter is hidden; applyBanners
        // reverses both.
        defaultBannerContainer.setVisibility(View.VISIBLE);
        pageText.setVisibility(View.INVISIBLE);

        // Starts with an empty list; applyBanners fills it and reattaches it.
        bannerAdapter = new BannerPagerAdapter(getContext(), new ArrayList<>());
        bannerPager .setAdapter(bannerAdapter);

    }


    /**
     * 計算Banner所要高度
     */
    private int calcBannerHeight() {
        // The height depends only on screen width. For 1080 px, 1080 / 3.7118645 is about 290.96;
        // times 1.08 that is about 314.2, which the cast truncates to 314 px.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float targetWidth = 3.7118645f;
        return (int) ((screenWidth / targetWidth) * 1.08f);
    }


    /**
     * 判斷Banner是否可被看見
     * @param mainScroll 主要scrollView
     * @param spBanner 廣告Pager
     * @return 是否banner是可以被看見
     */
    private boolean isBannerVisible(View mainScroll, View spBanner) {
        // All four conditions must hold: the page is resumed, the container exists, the container
        // is VISIBLE, and isOverlapping passes.
        boolean visible = false;
        if (resumed && bannerContainer != null && bannerContainer.getVisibility() == View.VISIBLE
                && isOverlapping(mainScroll, spBanner)) {
            visible = true;
        }
        return visible;
    }



    private void startButtonLoader() {
        // The previous loader is passed to cancelCall before a new one replaces the field. This
        // runs on view creation, each settings broadcast, search exit and reloadButtonData.
        cancelCall(buttonLoader);
        buttonLoader = new AsyncFetchTask<>(new IbonHomeButtonLoader(false), new TaskCallback.ValueCallback2<IbonHomeButtonLoader.IbonHomeButtonResult>() {

            @Override
            public void onSuccess(IbonHomeButtonLoader.IbonHomeButtonResult value) {
                // Results that report not loaded are dropped and the current UI stays. Errors are
                // ignored as well.
                if (value.isLoaded()) {
                    applyButtons(value);
                }
            }

            @Override
            public void onError(Throwable tr) {
            }
        });
        buttonLoader.execute();
    }




    /**
     * 初始化按鈕請求相關設定
     */
    private void initButtonRequest() {
        // All three failure paths registered here end in showUpdateFailAlert; the success handler
        // is set later, per save.
        buttonRequest = new ResponseHandler2<>();
        buttonRequest.setView(this);
        buttonRequest.setResponseHandler(this::onRefreshRequested);
        buttonRequest.setServerErrorHandler(this::onLoadError);
        buttonRequest.setLoginErrorHandler(this::onLoadFailure);
    }

    /**
     * 註冊CustomSetting BroadCastReceiver
     */
    private void registerSettingReceiver() {
        Context context = getContext();
        if (context == null)
            return;

        settingReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The action check and the filter both use the action string that
                // fetchCustomSetting broadcasts after storing the layout.
                if (intent != null && "action_get_ibohome_custom_setting".equals(intent.getAction())) {
                    startButtonLoader();
                }
            }
        };

        // The receiver is registered with the fragment's context here but unregistered with the
        // activity in onDestroyView. LocalBroadcastManager.getInstance returns the same app-wide
        // instance for either context.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).registerReceiver(settingReceiver, new IntentFilter("action_get_ibohome_custom_setting"));
    }


    /**
     * 取得所有常用功能鈕
     */
    private void fetchCustomSetting() {
        // Set before the call so that readers of the static flag see a fetch in progress; both
        // callbacks reset it.
        customSettingLoading = true;
        // Any earlier fetch is passed to cancelTask before the new call replaces the field.
        cancelTask(settingCall);

        // The application context is used, so the request is built without this fragment's
        // context.
        Context context = GlobalApplication.getAppContext();


        settingCall = ServiceRegistry.getInstance(context).getHttpClient().getIboApi().getCustomSetting();

        settingCall.enqueue(new Callback<IboHomeSetting>() {

            @Override
            public void onResponse(Call<IboHomeSetting> call, Response<IboHomeSetting> response) {
                customSettingLoading = false;

                IboHomeSetting resp = response.body();
                if (resp != null && (resp.isSuccess())) {
                    // The success mark is stored even when the body carries no setting data.
                    AppPreferences.setIbonHomeCustomRecordSuccess(true);
                }

                //接口返回成功且設定資料不為空時才處理
                if (resp != null && resp.isSuccess() && resp.getIboHomeSetting() != null && resp.getIboHomeSetting().getUserIboHomeSetting() != null) {
                    UserIboHomeSetting setting = resp.getIboHomeSetting().getUserIboHomeSetting();

                    //更新常用功能
                    if (setting.getUserDefaultRecords() != null) {
                        List<UserIboHomeSetting.Record> records = setting.getUserDefaultRecords();
                        // The list is sorted in place by ascending buttonSort before the ids are
                        // taken, so the stored order follows the server's sort numbers. For
                        // example, sorts 3, 1, 2 on A, B, C store B, C, A.
                        Collections.sort(records, (lhs, rhs) -> lhs.getButtonSort() - rhs.getButtonSort());
                        List<String> defaultList = new ArrayList<>();
                        for (UserIboHomeSetting.Record record : records) {
                            // Null records are skipped, so the stored list can be shorter than the
                            // server list.
                            if (record != null){
                                defaultList.add(record.getButtonId());
                            }
                        }

                        // The stored favourites are replaced only when the server sent a list; a
                        // null list leaves the old one in place.
                        AppPreferences.setIbonHomeCustomDefaultRecords(defaultList);
                    }

                    //更新group
                    if (setting.getUserGroupRecords() != null) {
                        List<UserIboHomeSetting.GroupRecord> records = setting.getUserGroupRecords();
                        // Groups follow the same rule: ascending groupSort, null entries skipped,
                        // and stored only when the list is present.
                        Collections.sort(records, (lhs, rhs) -> lhs.getGroupSort() - rhs.getGroupSort());
                        List<String> groupList = new ArrayList<>();
                        for (UserIboHomeSetting.GroupRecord record : records) {
                            if (record != null) {
                                groupList.add(record.getGroupId());
                            }
                        }
                        AppPreferences.setIbonHomeCustomGroupRecords(groupList);
                    }

                    //發送廣播通知可以更新
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(GlobalApplication.getAppContext()).sendBroadcast(new Intent("action_get_ibohome_custom_setting"));
                }
            }

            @Override
            public void onFailure(Call<IboHomeSetting> call, Throwable t) {
                // On failure only the flag resets; the stored preferences and the UI keep their
                // previous data.
                customSettingLoading = false;
            }
        });
    }

    @Override
    public boolean isSearchable() {
        // Always true for this page.
        return true;
    }

    @Override
    public boolean openGoPage(GoPageModel page) {
        // Returns false, leaving the page unconsumed, unless the activity is both a HomeCallback
        // and a BaseActivity.
        if  (!(getActivity() instanceof HomeCallback) || !(getActivity() instanceof BaseActivity))
            return false;

        boolean consumed = false;
        // Any IBO page counts as consumed, even if the code below opens nothing or throws, because
        // consumed is set before the try.
        if(page!=null && isIboPage(page)) {
            BaseActivity activity = (BaseActivity) getActivity();
            consumed = true;

            try {
                int temp = -1;

                String code= page.getCode();
                String codeHead = page.getCodeHead();
                String codeMonth = page.getCodeMonth();
                String codeMid = page.getCodeMid();
                String codeDay = page.getCodeDay();

                // Codes are matched by concatenating their parts. Head IBO, month 07 and mid B05
                // give IBO07B05, which maps to 14 and so takes the default branch.
                String head_month = codeHead + codeMonth;
                String head_month_mid = codeHead + codeMonth + codeMid;


                // Always true here, because isIboPage already required the IBO prefix.
                if (code.startsWith("IBO")) {
                    //ibon
                    if (head_month.equals("IBOAC")) {
                        activity.startActivity(IbonPushWebButtonActivity.createIntent(activity, page));
                        return true;
                    }

                    // Maps each known head+month+mid code to a case number. Unknown codes keep -1
                    // and reach the default branch below.
                    switch (head_month_mid) {
                        case "IBO01B00":
                            temp = 7;
                            break;
                        case "IBO02B00":
                            temp = 8;
                            break;
                        case "IBO03B00":
                            temp = 9;
                            break;
                        case "IBO04B00":
                            temp = 10;
                            break;
                        case "IBO05B00":
                            temp = 11;
                            break;
                        case "IBO06B00":
                            temp = 12;
                            break;
                        case "IBO07B00":
                            temp = 0;
                            break;
                        case "IBO07B02":
                            temp = 13;
                            break;
                        case "IBO07B05":
                            temp = 14;
                            break;
                        case "IBO07B06":
                            temp = 15;
                            break;
                        case "IBO07B07":
                            temp = 16;
                            break;
                        case "IBO07B08":
                            temp = 17;
                            break;
                        case "IBO07B09":
                            temp = 18;
                            break;
                        case "IBO08B00":
                            temp = 1;
                            break;
                        case "IBO08B01":
                            temp = 2;
                            break;
                        case "IBO08B02":
                            temp = 19;
                            break;
                        case "IBO08B03":
                            temp = 20;
                            break;
                        case "IBO08B04":
                            temp = 21;
                            break;
                        case "IBO00B04":
                            temp = 6;
                            break;
                        case "IBO00B01":
                            temp = 5;
                            break;
                        case "IBOABB00":
                            temp = 22;
                            break;
                        case "IBOAA001":
                            temp = 3;
                            break;
                        case "IBOAA002":
                            temp = 23;
                            break;
                        case "IBOAA003":
                            temp = 24;
                            break;
                        case "IBOAA004":
                            temp = 25;
                            break;
                        case "IBOAA005":
                            temp = 26;
                            break;
                        case "IBOAA007":
                            temp = 27;
                            break;
                        case "IBOAA008":
                            temp = 28;
                            break;
                        case "IBOAA009":
                            temp = 29;
                            break;
                        case "IBOAAOUTPRIN":
                            temp = 4;
                            break;
                    }
                    // Case 3 with day P1 enters search mode with the keyboard. Case 3 with any
                    // other day falls through into the empty 0–2 branch, so nothing opens. Cases
                    // 0, 1 and 2 open nothing, and case 4 opens print. Every other value, -1
                    // included, goes through goPageWithCheck.
                    switch (temp) {
                        case 3: {
                            // P1 時開啟搜尋模式
                            if ("P1".equals(codeDay)) {
                                applySearchMode(true, true);
                                break;
                            }
                        }
                        case 0:
                        case 1:
                        case 2: {
                            break;
                        }
                        case 4: {
                            Navigator.getInstance().openPrint(activity, page);
                            break;
                        }
                        default: {
                            BaseActivity.goPageWithCheck(this, false, page, null);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Exceptions are printed, and the page still counts as consumed.
                e.printStackTrace();
            }
        }

        return consumed;

    }

    public boolean isIboPage(GoPageModel page) {
        if (page != null) {
            // Matches on the IBO prefix of the page code; a null page is not treated as an ibon
            // page.
            return page.getCode().startsWith("IBO");
        }
        return false;
    }

    /**
     * Switches between search mode and the normal layout. useInput only changes the keyboard
     * delay, 300 ms versus 100 ms. Both directions scroll to the top and end by reporting the
     * screen name for the new mode.
     */
    public void applySearchMode(boolean enable, boolean useInput) {
        long inputDelay;

        /** 開啟搜尋 */
        if (enable) {
            searchMode = true;

            // 切換顯示區塊
            groupRecycler.setVisibility(View.GONE);
            searchContainer.setVisibility(View.VISIBLE);

            // The favourites view gets mode 2 while searching and mode 1 when leaving search.
            commonView.setMode(2);

            // 設定滑動到最上方
            scrollView.scrollTo(0, 0);
            bannerContainer.setVisibility(View.GONE);

            // 隱藏搜尋結果欄位
            showSearchResult("", false);

            FragmentActivity activity = getActivity();
            if (activity instanceof HomeCallback) {
                // 通知顯示返回
                ((HomeCallback) activity).showIbonWebTitle();
            }

            // 鍵盤彈出延遲
            inputDelay = (useInput) ? 300 : 100;

            // find search view and open keyboard
            IbonSearchEdit view = findSearchEdit();
            // Tabs are hidden and the keyboard opened only when both an activity and an
            // activity-provided search field exist.
            if (view != null && activity != null) {
                // 隱藏 Tab
                if (activity instanceof HomeCallback) {
                    ((HomeCallback) activity).refreshBottomBar(false);
                }

                // The field is cleared before the keyboard appears, so every search session starts
                // with an empty keyword.
                view.getSearchEditText().setText("");
                view.showKeyboardDelayed(activity, inputDelay);
            }

            //Event
            GlobalApplication.sendEvent("服務首頁_Button搜尋", null);

        }
        /** 關閉搜尋 */
        else {
            // 切換成一般模式
            searchMode = false;


            // 恢復顯示區塊
            groupRecycler.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.GONE);

            commonView.setMode(1);

            // 設定滑動到最上方
            scrollView.scrollTo(0, 0);

            bannerContainer.setVisibility(View.VISIBLE);

            FragmentActivity activity = getActivity();
            if (activity instanceof HomeCallback) {
                //通知隱藏返回
                ((HomeCallback) activity).showIbonTitle();
            }

            // Leaving search hides the keyboard, then reloads the buttons through the async
            // loader.
            IbonSearchEdit view = findSearchEdit();
            if (view != null) {
                view.hideKeyboard();
            }

            startButtonLoader();
        }

        trackPageView();
    }

    /**
     * Handles a submitted keyword: sends the keyword and results-page events, then filters the
     * list and shows the empty message formatted with the keyword.
     */
    public void submitSearch(String keyword) {

        // 追蹤統計：搜尋鍵盤按下或語音搜尋成功（查詢關鍵字）
        trackSearchKeyword(keyword);
        // 追蹤統計：搜尋結果頁（submit 搜尋後）
        trackSearchResults(keyword);
        // show result
        showSearchResult(keyword, true);
    }

    public void showVoiceSearch(boolean show) {
        // Only in search mode does showing the voice bar clear the text field. animateVoiceSearch
        // itself forces the bar hidden outside search mode.
        if (searchMode && show) {
            IbonSearchEdit view = findSearchEdit();
            if (view != null) {
                view.getSearchEditText().setText("");
            }
        }
        animateVoiceSearch(show);
    }

    /**
     * Clears the keyword and reopens the keyboard after 100 ms. Does nothing without both an
     * activity and a search field.
     */
    public void resetSearchText() {
        FragmentActivity activity = getActivity();
        IbonSearchEdit view = findSearchEdit();
        if(view!=null && activity!=null) {
            view.getSearchEditText().setText("");
            view.showKeyboardDelayed(activity, 100);
        }
    }

    /**
     * Clears the filter and hides the results block, the same way entering search mode does.
     */
    public void clearSearchResults() {
        showSearchResult("", false);
    }

    /**
     * MainActivity tells the page when the keyboard opens or closes: the voice search bar follows
     * it (showVoiceSearch).
     */
    public void onKeyboardVisibilityChanged(boolean visible) {
        showVoiceSearch(visible);
    }

    public void reloadButtonData() {
        startButtonLoader();
    }

    @Override
    public boolean isCancelable() {
        // Back while searching leaves search mode and is reported as handled, so the page itself
        // is not closed.
        if(searchMode) {
            applySearchMode(false, false);
            return true;
        }
        else {
            return super.isCancelable();
        }
    }

    /**
     * Treats B as visible when its middle lies inside A's visible area: B's visible rect is shrunk
     * from top and bottom by half of B's full height. For a banner rect of 200–500 with height
     * 300, both edges become 350, which must be below A's top and above A's bottom.
     */
    private boolean isOverlapping(View A, View B) {
        boolean overlapping = false;
        if(A==null || B==null) {
            return false;
        }

        Rect rect1 = new Rect();
        A.getGlobalVisibleRect(rect1);

        Rect rect2 = new Rect();
        B.getGlobalVisibleRect(rect2);

        //banner需露出一半以上才視為可視狀態
        int screenTop = rect1.top;
        int screenBottom = rect1.bottom;
        int offset = B.getHeight() / 2;
        int bannerTop = rect2.top + offset ;
        int bannerBottom = rect2.bottom- offset;

        //check is banner in screen
        if(bannerTop < screenBottom && bannerBottom > screenTop){
            overlapping = true;
        }

        return overlapping;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both loaders, the save call and the handler are passed to the base-class cancel helpers
        // when the view goes away.
        cancelCall(buttonLoader);
        cancelCall(bannerLoader);
        cancelTask(saveCall);
        cancelAction(buttonRequest);
        commonView.release();
        // Removes the same listener instance that setupScrollListener added.
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);

        if (autoScrollHandler != null) {
            // Removing all callbacks stops the auto-scroll loop, which otherwise reposts itself
            // every five seconds.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }

        FragmentActivity activity = getActivity();
        // The receiver is unregistered only when an activity is still attached.
        if (activity != null && settingReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).unregisterReceiver(settingReceiver);
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onViewCreated and handlePendingGoPage see no host after detaching.
        mainHost = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement HomeCallback, or this cast throws ClassCastException.
        mainHost = (HomeCallback) context;
    }


    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set before tracking, so banner visibility checks can pass from here on.
        resumed = true;
        trackPageView();

        // 追蹤統計：服務頁面顯示
        trackScreenView();

        // Runs once per instance, on the first resume that has a host. It sets tab title 2 and
        // opens any ibon page the host was holding.
        if (!initialized && mainHost !=null) {
            initialized = true;
            mainHost.applyTabTitle(2);
            handlePendingGoPage();

        }
    }

    private void handlePendingGoPage() {
        try {
            if(mainHost ==null || getActivity()==null) {
                return;
            }
            GoPageModel pendingPage = mainHost.getGoPageModel();
            if (isIboPage(pendingPage)) {
                // The host's page is cleared before opening, so a later resume cannot replay it.
                mainHost.clearGoPageModel();
                openGoPage(pendingPage);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadBanners() {
        // A synchronous read of stored banners. When none are stored, nothing changes and the
        // placeholder stays.
        IbonBannerCase.IbonBannerResult bannerData = IbonBannerCase.loadLocalBanners();
        if(bannerData.isLoaded()) {
            applyBanners(bannerData);
        }
    }


    private void startBannerLoader() {
        cancelCall(bannerLoader);
        bannerLoader = new AsyncFetchTask<>(new IbonBannerCase(false), new TaskCallback.ValueCallback2<IbonBannerCase.IbonBannerResult>() {
            @Override
            public void onSuccess(IbonBannerCase.IbonBannerResult value) {
                // Remote banners are applied only when the result is both loaded and updated, so
                // an unchanged result does not reset the pager already filled from stored data.
                if(value.isLoaded()==true && value.isUpdated()==true) {
                    applyBanners(value);
                }
            }
            @Override
            public void onError(Throwable tr) {
            }
        });

        bannerLoader.execute();
    }


    private void refreshButtons() {
        // Builds the button result synchronously from stored data. It runs at view creation and
        // after the edit screen returns OK.
        IbonHomeButtonLoader.IbonHomeButtonResult data = IbonHomeButtonLoader.createLocalResult();
        if(data.isLoaded()) {
            applyButtons(data);
        }
    }


    /**
     * 追蹤統計：頁面名稱（一般或搜尋模式）
     */
    private void trackPageView() {
        // Nothing is reported unless the page is hosted by a BaseActivity; the screen name depends
        // on searchMode.
        if (getActivity() instanceof BaseActivity) {
            if (searchMode) {
                GlobalApplication.sendScreenName(getActivity(), "服務首頁_搜尋");
            } else {
                GlobalApplication.sendScreenName(getActivity(), "服務首頁");
            }
        }
    }

    /**
     * 追蹤統計：服務頁面顯示
     * 事件：screen_view
     * 觸發：onResume() 時
     */
    private void trackScreenView() {
        // JSON errors are caught and dropped, so the event build cannot throw out of onResume.
        try {
            JSONObject params = new JSONObject();
            params.put("screen_name", "服務");
            params.put("c_business_unit", "OP APP");
            params.put("c_content_group1", "N/A");
            GlobalApplication.logViewEvent("screen_view", params);
        } catch (Exception e) {}

    }

    /**
     * 追蹤統計：點擊常用功能項目
     * 事件：click_service
     * 觸發：IbonCommonView.onItemClicked() 點擊常用功能列表中的項目時
     * @param item 按鈕資訊
     * @param c_index 在常用功能列表中的索引
     */
    private void trackCommonServiceClick(IbonHomeButtonJson.ButtonInfo item, int c_index) {
        if (item == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("screen_name", "服務");
            params.put("c_business_unit", "OP APP");
            params.put("c_content_group1", "N/A");
            params.put("c_section_name", "服務_我的常用功能");
            // The button name goes through PaymentLabels.orNotAvailable before logging; the index
            // is the favourites position.
            params.put("c_service_name", PaymentLabels.orNotAvailable(item.getButtonName()));
            params.put("c_index", c_index);
            GlobalApplication.logScreenEvent("click_service", params);
        } catch (Exception e) {}
        
    }

    /**
     * 追蹤統計：點擊服務搜尋結果項目（搜尋模式）
     * 事件：click_service
     * 觸發：IbonSearchAdapter.SearchCallback.onButtonClick() 搜尋模式點擊項目時
     * 注意：需與 trackButtonClick("搜尋_點擊查詢結果") 同時呼叫
     * @param item 按鈕資訊
     * @param search_term 搜尋關鍵字
     */
    private void trackSearchServiceClick(IbonHomeButtonJson.ButtonInfo item, String search_term) {
        if (item == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("screen_name", "服務");
            params.put("c_business_unit", "OP APP");
            params.put("c_content_group1", "N/A");
            params.put("c_service_name", PaymentLabels.orNotAvailable(item.getButtonName()));
            // Adds the search term, also passed through orNotAvailable, in place of a section
            // name.
            params.put("search_term", PaymentLabels.orNotAvailable(search_term));
            GlobalApplication.logScreenEvent("click_service", params);
        } catch (Exception e) {}
        
    }

    /**
     * 追蹤統計：點擊分組服務內的按鈕
     * 事件：click_service
     * 觸發：IbonButtonGroupAdapter.GroupCallback.onButtonClick() 點擊分組內按鈕時
     * @param group 分組資訊
     * @param item 按鈕資訊
     */
    private void trackGroupServiceClick(IbonHomeButtonJson.GroupRecord group, IbonHomeButtonJson.ButtonInfo item) {
        if (group == null || item == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("screen_name", "服務");
            params.put("c_business_unit", "OP APP");
            params.put("c_content_group1", "N/A");
            // The section name is a fixed prefix joined to the group name.
            params.put("c_section_name", "服務_" + PaymentLabels.orNotAvailable(group.getGroupName()));
            params.put("c_service_name", PaymentLabels.orNotAvailable(item.getButtonName()));
            GlobalApplication.logScreenEvent("click_service", params);
        } catch (Exception e) {}
        
    }

    /**
     * 追蹤統計：點擊分群服務內的按鈕
     * 事件：服務首頁_分群_Button
     * @param group 分組資訊
     * @param button 按鈕資訊
     */
    private void trackGroupButtonEvent(IbonHomeButtonJson.GroupRecord group, IbonHomeButtonJson.ButtonInfo button) {
        if (group == null || button == null) {
            return;
        }
        List<Pair<String, String>> params = new ArrayList<>();
        // The id part is the feature id, else the external URL, else empty. Group G and button B
        // with no feature id but URL u give G_B_u.
        String id = "";
        if (!TextUtils.isEmpty(button.getFeatureId())) {
            id = button.getFeatureId();
        } else if (!TextUtils.isEmpty(button.getExternalUrl())) {
            id = button.getExternalUrl();
        }
        params.add(new Pair<>("Button資訊", String.format("%s_%s_%s", group.getGroupName(), button.getButtonName(), id)));
        GlobalApplication.sendEvent("服務首頁_分群_Button", params);
    }

    /**
     * 追蹤統計：點擊 Banner（輪播廣告圖片）
     * 事件：服務首頁_Banner
     * 觸發：onBannerClick() 點擊首頁輪播廣告時
     * @param banner 廣告資料（包含名稱）
     * @param index 廣告在輪播中的第幾個（0-based）
     */
    private void trackBannerClick(IbonHomeBannerJson.Record banner, int index) {
        if (banner == null) {
            return;
        }
        List<Pair<String, String>> params = new ArrayList<>();
        // The position is sent 1-based: title T at index 0 is logged as T_1.
        params.add(new Pair<>("Banner名稱_Banner順序", String.format("%s_%s", banner.getTitle(), index + 1)));
        GlobalApplication.sendEvent("服務首頁_Banner", params);
    }

    /**
     * 追蹤統計：點擊 Banner（輪播廣告圖片）
     * 事件：select_promotion
     * 觸發：onBannerClick() 點擊首頁輪播廣告時
     * @param banner 廣告資料（包含名稱、ID）
     * @param index 廣告在輪播中的第幾個（0-based）
     */
    private void trackBannerSelect(IbonHomeBannerJson.Record banner, int index) {
        if (banner == null) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("screen_name", "服務");
            params.put("c_business_unit", "OP APP");
            params.put("c_content_group1", "N/A");
            params.put("c_section_name", "服務_banner");
            
            // 準備 items array
            org.json.JSONArray items = new org.json.JSONArray();
            JSONObject item = new JSONObject();
            // Uses the same items layout as trackBannerViewAt, but logs it as select_promotion
            // instead of view_promotion.
            item.put("promotion_id", String.valueOf(banner.getBannerId()));
            item.put("promotion_name", PaymentLabels.orNotAvailable(banner.getTitle()));
            item.put("index",index + 1);
            item.put("creative_name", "N/A");
            item.put("affiliation", "N/A");
            items.put(item);
            
            params.put("items", items);
            GlobalApplication.logScreenEvent("select_promotion", params);
        } catch (Exception e) {}
        
    }

    /**
     * 追蹤統計：點擊服務按鈕
     * 觸發：搜尋模式下點擊查詢結果或加入常用功能時
     * @param eventName 事件名稱（如：「搜尋_點擊查詢結果」）
     * @param button 按鈕資訊（包含 ID、名稱）
     */
    private void trackButtonClick(String eventName, IbonHomeButtonJson.ButtonInfo button) {
        if (button == null) {
            return;
        }
        List<Pair<String, String>> params = new ArrayList<>();
        String id = "";
        if (!TextUtils.isEmpty(button.getFeatureId())) {
            id = button.getFeatureId();
        } else if (!TextUtils.isEmpty(button.getExternalUrl())) {
            id = button.getExternalUrl();
        }
        // Sends the name and id only: button B with feature F gives B_F.
        params.add(new Pair<>("Button資訊", String.format("%s_%s", button.getButtonName(), id)));
        GlobalApplication.sendEvent(eventName, params);
    }

    /**
     * 追蹤統計：點擊帶索引的按鈕（常用功能列表）
     * 觸發：IbonCommonView.onItemClicked() 時
     * @param eventName 事件名稱
     * @param button 按鈕資訊
     * @param index 在列表中的索引
     */
    private void trackIndexedButtonClick(String eventName, IbonHomeButtonJson.ButtonInfo button, int index) {
        if (button == null) {
            return;
        }
        List<Pair<String, String>> params = new ArrayList<>();
        String id = "";
        if (!TextUtils.isEmpty(button.getFeatureId())) {
            id = button.getFeatureId();
        } else if (!TextUtils.isEmpty(button.getExternalUrl())) {
            id = button.getExternalUrl();
        }
        // The index comes first: position 3, name B and feature F give 3_B_F.
        params.add(new Pair<>("Button資訊", String.format("%s_%s_%s", index, button.getButtonName(), id)));
        GlobalApplication.sendEvent(eventName, params);
    }

    /**
     * 追蹤統計：服務首頁 Banner 被看見事件
     * 事件：view_promotion
     * 觸發：
     * 1. 載入 Banners 時，若僅有 1 張則記錄
     * 2. viewpager 切換到新的 Banner index 時
     * @param index 廣告所在索引（0-based）
     */
    private void trackBannerViewAt(int index) {
        FragmentActivity activity = getActivity();
        // The index must fall inside the banner list and an activity must be attached; otherwise
        // nothing is logged.
        if (banners != null && banners.size() > 0 && banners.size() > index && activity != null) {
            IbonHomeBannerJson.Record data = banners.get(index);
            if (data != null) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("screen_name", "服務");
                    params.put("c_business_unit", "OP APP");
                    params.put("c_content_group1", "N/A");
                    params.put("c_section_name", "服務_banner");
                    
                    // 準備 items array
                    org.json.JSONArray items = new org.json.JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("promotion_id", String.valueOf(data.getBannerId()));
                    item.put("promotion_name", PaymentLabels.orNotAvailable(data.getTitle()));
                    item.put("index", index + 1);
                    item.put("creative_name", "N/A");
                    item.put("affiliation", "N/A");
                    items.put(item);
                    
                    params.put("items", items);
                    GlobalApplication.logScreenEvent("view_promotion", params);
                } catch (Exception e) {}
                
            }
        }
    }

    /**
     * 追蹤統計：進入搜尋結果頁面
     * 事件：view_search_results
     * 觸發：submitSearch() 或語音搜尋取得結果時
     * @param search_term 搜尋關鍵字
     */
    private void trackSearchResults(String search_term) {
        try {
            JSONObject params = new JSONObject();
            params.put("screen_name", "搜尋結果頁");
            params.put("c_business_unit", "OP APP");
            params.put("c_content_group1", "N/A");
            params.put("search_term", PaymentLabels.orNotAvailable(search_term));
            GlobalApplication.logScreenEvent("view_search_results", params);
        } catch (Exception e) {}
        
    }

    /**
     * 追蹤統計：搜尋關鍵字
     * 事件：搜尋
     * 觸發：submitSearch() 提交搜尋關鍵字時
     * @param word 搜尋的關鍵字
     */
    private void trackSearchKeyword(String word) {
        List<Pair<String, String>> params = new ArrayList<>();
        // The keyword is sent exactly as given, without trimming.
        params.add(new Pair<>("搜尋關鍵字", word));
        GlobalApplication.sendEvent("搜尋", params);
    }


    private void setupGroupList() {
        if (getContext() == null)
            return;

        // Only onButtonClick does anything. The reset, plus and drag callbacks are empty, and edit
        // mode is switched off below.
        groupAdapter = new IbonButtonGroupAdapter(getContext(), new IbonButtonGroupAdapter.GroupCallback() {
            @Override
            public void onResetClick() {
            }

            @Override
            public void onPlusClick(IbonHomeButtonJson.ButtonInfo button) {
            }

            @Override
            public void onDragStart(RecyclerView.ViewHolder viewHolder) {
            }

            @Override
            public void onButtonClick(IbonHomeButtonJson.GroupRecord group, IbonHomeButtonJson.ButtonInfo button) {
                // 追蹤統計：分群服務內的 Button 點擊
                trackGroupButtonEvent(group, button);
                // 追蹤統計：點擊分群服務內的按鈕
                trackGroupServiceClick(group, button);

                // Both events are sent before navigation, in the same order as favourites clicks.
                openButtonLink(button);

            }
        });

        groupAdapter.setEditMode(false);
        groupRecycler.setAdapter(groupAdapter);
        groupRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    private void setupSearchList() {
        if (getContext() == null) {
            return;
        }

        searchAdapter = new IbonSearchAdapter(getContext(), new IbonSearchAdapter.SearchCallback() {
            @Override
            public boolean isButtonAdded(IbonHomeButtonJson.ButtonInfo button) {
                // The search rows' added state comes straight from the favourites view, which is
                // why onListChanged refreshes this adapter.
                return commonView.isDuplicate(button);
            }

            @Override
            public void onButtonAdd(IbonHomeButtonJson.ButtonInfo button) {
                // When canAdd refuses the button, nothing is logged or saved.
                if (commonView.canAdd(button)) {
                    // 追蹤統計：搜尋模式下新增常用功能
                    trackButtonClick("搜尋_加入常用功能", button);


                    // The new id goes last. Favourites A and B plus C send A, B, C; null entries
                    // in the current list are skipped.
                    List<IbonHomeButtonJson.ButtonInfo> currentList = commonView.getCurrentCommonList();
                    List<String> buttonList = new ArrayList<>();
                    if (currentList != null) {
                        for (IbonHomeButtonJson.ButtonInfo selected : currentList) {
                            if (selected != null) {
                                buttonList.add(selected.getButtonId());
                            }
                        }
                    }
                    buttonList.add(button.getButtonId());

                    // 儲存至Server
                    saveCommonButtons(button, buttonList);
                }
            }


            @Override
            public void onButtonClick(IbonHomeButtonJson.ButtonInfo button) {
                // 追蹤統計：搜尋模式下的 Button 點擊
                trackButtonClick("搜尋_點擊查詢結果", button);

                IbonSearchEdit view = findSearchEdit();
                if (view != null) {
                    // The search-click event uses the trimmed field text. It is skipped when there
                    // is no field or no text.
                    Editable editable = view.getSearchEditText().getText();
                    if (editable != null) {
                        // 追蹤統計：統一服務分類（搜尋點擊）
                        trackSearchServiceClick(button, editable.toString().trim());
                    }
                }

                openButtonLink(button);
            }

        });

        // set search recyclerview adapter
        searchRecycler.setAdapter(searchAdapter);
        searchRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        searchRecycler.setEmptyView(emptyText);

        Drawable drawable = ContextCompat.getDrawable(getContext(), tw.net.zalratec.m.openpoint.R.drawable.divider_ibon_search_result);
        // The divider is added only when the drawable resolves.
        if (drawable != null) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            dividerItemDecoration.setDrawable(drawable);
            searchRecycler.addItemDecoration(dividerItemDecoration);
        }
    }


    /**
     * 更新DivideView顯示狀態
     */
    private void updateDividerVisibility() {
        if (scrollView != null && scrollDivider != null) {

            // show line if need
            if (scrollView.getScrollY() > 0f) {
                scrollDivider.setVisibility(View.VISIBLE);
            }
            // hide line if need
            else {
                scrollDivider.setVisibility(View.GONE);
            }
        }
    }


    private void onBannerClick(int index) {
        // The index passed in is ignored. The banner comes from the pager's current item modulo
        // the real count, as in onPageSelected.
        int position = bannerPager.getCurrentItem() % bannerPager.getRealCount();
        FragmentActivity activity = getActivity();
        if (banners != null && banners.size() > 0 && banners.size() > position && activity != null) {
            IbonHomeBannerJson.Record banner = banners.get(position);
            // Banners without a feature id do nothing on click and send no events.
            if (!TextUtils.isEmpty(banner.getFeatureId())) {
                GoPageModel page = new GoPageModel(banner.getFeatureId(), banner.getActivityParam());
                page.setExtra(banner.getExternalUrl());
                trackBannerClick(banner, position);
                trackBannerSelect(banner, position);
                page.setPageType(Navigator.getPageType(page.getCode()));
                // The fragment gets the first chance to open the page. The activity-level openPage
                // runs only when openInFragment returns false.
                if (!Navigator.getInstance().openInFragment(this, page)) {
                    Navigator.getInstance().openPage(activity, page);
                }
            }
        }
    }


    private void applyBanners(IbonBannerCase.IbonBannerResult data) {
        // The field is overwritten even when the new list is null or empty; in that case the pager
        // keeps what it already showed.
        banners = data.getBanners();

        if (banners != null && banners.size() > 0) {
            defaultBannerContainer.setVisibility(View.GONE);
            bannerTitles.clear();

            for (int i = 0; i < banners.size(); i++) {
                bannerTitles.add(banners.get(i).getImgUrl());
            }

            bannerAdapter.setItems(bannerTitles);
            // Reattaching the adapter makes the pager rebuild its pages for the new list.
            bannerPager.setAdapter(bannerAdapter);

            // With a single banner, tracking happens here; with more, views are logged from
            // onPageSelected.
            if(banners.size() == 1) {
                trackBannerViewAt(0);
            }

            // The counter restarts at 1 of the new count, for example 1/4.
            String str = String.format(Locale.US,"%s/%s", 1, bannerTitles.size());
            pageText.setText(str);
            pageText.setVisibility(View.VISIBLE);
            // Restarts the five-second loop, replacing any earlier one.
            startAutoScroll();
        }
    }


    /**
     * 套用功能鈕資料至UI上
     * @param data 更新後的功能鈕資料
     */
    private void applyButtons(IbonHomeButtonLoader.IbonHomeButtonResult data) {
        // The result feeds three consumers: favourites go to commonView, ordered groups with their
        // buttons go to the group list, and every button goes to the search adapter.
        List<IbonHomeButtonJson.ButtonInfo> buttons = data.getAllButtons();
        List<IbonHomeButtonJson.ButtonInfo> common = data.getFavoriteButtons();
        List<IbonHomeButtonJson.GroupRecord> groups = data.getOrderedGroups();
        HashMap<String, List<IbonHomeButtonJson.ButtonInfo>> groupButtons = data.getButtonsByGroup();

        // Without data, all three are emptied and commonView gets setEditEnabled(true). With data,
        // it gets false.
        if (data.hasData()) {
            commonView.setEditEnabled(false);
            commonView.setCommonList(common);
            groupAdapter.setData(groups, groupButtons);
            searchAdapter.setButtons(buttons);
        } else {
            commonView.setEditEnabled(true);
            commonView.setCommonList(null);
            groupAdapter.setData(null, null);
            searchAdapter.setButtons(null);
        }
    }

    /**
     * 顯示或隱藏搜尋結果
     *
     * @param search      搜尋關鍵字
     * @param showResults 是否顯示查詢結果
     */
    private void showSearchResult(String search, boolean showResults) {
        // When showing results, the banner block becomes visible and the empty message includes
        // the keyword. Otherwise the block hides and the message clears. The adapter is filtered
        // either way, with an empty keyword when hiding.
        if (showResults) {
            // 查詢結果：顯示banner區塊
            bannerContainer.setVisibility(View.VISIBLE);
            // 設定搜尋結果空資料提示
            String message = getString(tw.net.zalratec.m.openpoint.R.string.ibon_home_search_result_empty, search);
            emptyText.setText(message);
        }
        else {
            // 隱藏banner區塊並清除提示
            bannerContainer.setVisibility(View.GONE);
            emptyText.setText("");

        }

        searchAdapter.filter(search);
    }

    private void applyBottomMargin(int margin) {
        try {
            // Only grows the margin. With 40 already set, 30 is ignored and 60 replaces it; zero
            // or negative values change nothing.
            if (bottomContainer != null && margin > 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomContainer.getLayoutParams();
                if (params.bottomMargin < margin) {
                    params.bottomMargin = margin;
                    bottomContainer.setLayoutParams(params);
                }
            }
        }
        catch (Exception e) {
            // A failure such as non-margin layout params is printed and ignored.
            e.printStackTrace();
        }
    }

    @Override
    public void onBottomInsetChanged(int value) {
        // A new inset can change the bottom margin, so the search-results height is recomputed
        // after it.
        applyBottomMargin(value);
        updateBannerHeight();
    }

    private void updateBannerHeight() {
        if (bannerContainer != null && bottomContainer != null && emptyText != null) {
            // Posted to the banner container so that its screen position is read after layout.
            bannerContainer.post(this::updateSearchHeight);
        }
    }

    /**
     * 依螢幕剩餘空間設定搜尋結果空資料提示的高度
     */
    private void updateSearchHeight() {
        int[] location = new int[2];
        bannerContainer.getLocationOnScreen(location);
        // Remaining height below the banner. Example: screen 2340, container top 400, banner 314,
        // and the bar dimension 168 plus 2 dp (6 px at density 3) rounded up to 174, with margin
        // 0, gives 2340−400−314−174−0 = 1452 px. The casts need LinearLayout params on
        // bottomContainer and RelativeLayout params on emptyText.
        int height = CommonUtils.getScreenHeight() - location[1] - calcBannerHeight()
                - (int) Math.ceil(getResources().getDimension(tw.net.zalratec.m.openpoint.R.dimen.home_bottom_bar_height) + CommonUtils.dpToPx(2))
                - ((LinearLayout.LayoutParams) bottomContainer.getLayoutParams()).bottomMargin;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyText.getLayoutParams();
        layoutParams.height = height;
        emptyText.setLayoutParams(layoutParams);
    }


    /**
     * 開始banner loop
     */
    private void startAutoScroll() {
        DebugLog.log("MainIbonFragmentV2", "enableTimer " + this.toString());

        // The earlier task is removed from the old handler before that handler is replaced, so
        // only one loop runs.
        if (autoScrollHandler != null) {
            DebugLog.log("MainIbonFragmentV2", "catch bug 333");
            autoScrollHandler.removeCallbacks(autoScrollTask);
        }

        autoScrollHandler = new Handler();
        // The first advance happens five seconds after the banners are applied.
        autoScrollHandler.postDelayed(autoScrollTask, 5000);
    }


    /**
     * banner loop task
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int getCurrentPos = bannerPager.getCurrentItem();
            // Moves to the next item with animation. The infinite pager keeps counting up, and the
            // shown banner is the item modulo the real count.
            bannerPager.setCurrentItem(getCurrentPos + 1, true);
            // The task reposts itself, so the loop runs until the handler's callbacks are removed.
            autoScrollHandler.postDelayed(autoScrollTask, 5000);
        }
    };

    private IbonSearchEdit findSearchEdit() {
        FragmentActivity activity = getActivity();
        IbonSearchEdit view = null;
        // The search field belongs to the activity. The result is null when the host is not a
        // BaseActivity or provides no field.
        if (activity instanceof BaseActivity) {
            view = ((BaseActivity) activity).getIbonSearchField();
        }
        return view;
    }

    private void openButtonLink(IbonHomeButtonJson.ButtonInfo button) {
        // Navigation happens only under a BaseActivity. The button's type, ids, web id, parameter
        // and URL are all passed to Navigator.openLink.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) getActivity();
            Navigator.getInstance().openLink(this, button.getFunctionType(), button.getFeatureId(), button.getButtonId(), button.getIbonwebEid(), button.getActivityParam(), button.getExternalUrl());
        }
    }

    private void animateVoiceSearch(boolean enable) {
        // 搜尋模式下才允許設定語音搜尋
        if(searchMode) {
            voiceVisible = enable;
            if(enable) {
                // Cancelling first stops any running fade, so two animations do not overlap.
                voiceSearchLayout.animate().cancel();
                voiceSearchLayout.setAlpha(0f);
                voiceSearchLayout.setVisibility(View.INVISIBLE);
                // The bar starts transparent and INVISIBLE, fades to full alpha over 200 ms, and
                // becomes VISIBLE at the end only if no hide arrived in between.
                voiceSearchLayout.animate().alpha(1f).setDuration(200).setStartDelay(0)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (voiceVisible) {
                                    voiceSearchLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .start();
            }
            else {
                // 隱藏控制項
                voiceSearchLayout.setVisibility(View.GONE);
            }
        }
        else {
            voiceVisible = false;
            // Outside search mode the bar is always hidden, whatever was requested.
            voiceSearchLayout.setVisibility(View.GONE);
        }
    }

    /** voice search clicked */
    private final SafeClickListener voiceClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View view) {
            if (view.getId() == tw.net.zalratec.m.openpoint.R.id.ll_ibon_voice_search) {
                // 追蹤統計：語音搜尋
                GlobalApplication.sendEvent("搜尋_語音搜尋", null);
                Context context = getContext();
                if  (context!=null) {
                    // check has voice search feature
                    if (android.speech.SpeechRecognizer.isRecognitionAvailable(context)) {
                        IbonSearchEdit edit = findSearchEdit();
                        if (edit != null) {
                            // The keyboard is hidden before voice input begins.
                            edit.hideKeyboard();
                        }

                        // The dialog opens from here when request returns true, or later from
                        // onGranted. Either way, startVoiceSearch checks RECORD_AUDIO itself.
                        if (requestMicrophonePermission()) {
                            startVoiceSearch();
                        }
                    }
                    else {
                        String toast = getString(tw.net.zalratec.m.openpoint.R.string.ibon_home_voice_search_not_support);
                        android.widget.Toast.makeText(context, toast, android.widget.Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    private void startVoiceSearch() {
        // Without the permission nothing opens. This check also covers the path back from system
        // settings.
        if (hasRecordAudioPermission(getContext())) {
            VoiceSearchDialogFragment dialog = VoiceSearchDialogFragment.newInstance();
            dialog.setListener(new VoiceSearchDialogFragment.VoiceSearchListener() {
                @Override
                public void onSearch(String transcript) {
                    IbonSearchEdit edit = findSearchEdit();
                    if (edit != null) {
                        // The transcript replaces the field text and the results show at once.
                        // Unlike submitSearch, no keyword event is sent.
                        edit.getSearchEditText().setText(transcript);
                    }
                    trackSearchResults(transcript);
                    showSearchResult(transcript, true);
                }

                @Override
                public void onClose() {
                    // Closing the dialog leaves search mode altogether.
                    applySearchMode(false, false);
                }
            });
            CommonUtils.showFragment(this, dialog, "VoiceSearchDialog");
        }
    }

    private boolean hasRecordAudioPermission(Context context) {
        return (context != null && ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED);
    }

    private boolean requestMicrophonePermission() {
        PermissionHelper.Permission[] permissions = new PermissionHelper.Permission[]{PermissionHelper.Permission.Microphone};
        // Plain denial does nothing. Permanent denial shows a dialog whose positive button opens
        // this app's page in system settings.
        return permissionHelper.request(this, permissions, "", new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(List<String> grantedPermissions) {
                startVoiceSearch();
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
            }

            @Override
            public void onPermanentlyDenied(List<String> permanentDeniedPermissions) {
                createDialog()
                        .setCancelable(false).setCanceledOnTouchOutside(true)
                        .setTitle(getString(tw.net.zalratec.m.openpoint.R.string.ibon_home_voice_search_permission_title))
                        .setMessage(getString(tw.net.zalratec.m.openpoint.R.string.ibon_home_voice_search_permission_message))
                        .setPositiveText(getString(tw.net.zalratec.m.openpoint.R.string.btn_setting)).setPositiveListener((dialog, which) -> openSystemSettings(dialog, which))
                        .setNegativeText(getString(tw.net.zalratec.m.openpoint.R.string.btn_cancel)).show();
            }
        });
    }

    private void openSystemSettings(DialogInterface dialog, int which) {
        Activity activity = getActivity();
        if(activity!=null) {
            // Opens the app details page for this package; onActivityResultReady below retries the
            // voice search.
            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            settingsIntent.setData(uri);
            startActivityForResult(settingsIntent, 26393);
        }
    }


    @Override
    protected void onActivityResultReady() {
        // Retries voice search whenever the base class reports a result ready. startVoiceSearch
        // opens the dialog only if the microphone permission is now granted.
        startVoiceSearch();
    }

    /**
     * No arguments are set; all state comes from the host and stored data.
     */
    public static IbonHomeFragment newInstance() {
        return new IbonHomeFragment();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches request code 111, used to start the edit screen. Only an OK result reloads the
        // buttons from stored data.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            refreshButtons(); // redraw page
        }
    }

    /**
     * 儲存常用功能按鈕至Server及本地端
     * @param button 新增的按鈕
     * @param buttonList 最新儲存的按鈕列表（包含新增的按鈕）
     */
    private void saveCommonButtons(IbonHomeButtonJson.ButtonInfo button, List<String> buttonList) {
        if (getContext() == null)
            return;

        // Shows loading for the save; both callbacks turn it off.
        setLoading(true);
        // The stored group order is sent unchanged alongside the new favourites list.
        List<String> groupList = AppPreferences.getIbonHomeCustomGroupRecords();
        // An earlier save is passed to cancelTask before the field is replaced.
        cancelTask(saveCall);

        saveCall = ServiceRegistry.getInstance(getContext()).getHttpClient().getIboApi().saveCustomSetting(buttonList, groupList);
        saveCall.enqueue(new Callback<SimpleResponseV2>() {
            
            @Override
            public void onResponse(Call<SimpleResponseV2> call, Response<SimpleResponseV2> response) {
                setLoading(false);

                // 後台Server儲存成功後更新本地端
                buttonRequest.setSuccessHandler(new ButtonActionCallback(button, buttonList, this::onButtonsSaved));
                // The success handler is replaced per response so that it carries this save's
                // button and list. dispatchResult then routes the body and HTTP code through
                // buttonRequest.
                buttonRequest.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<SimpleResponseV2> call, Throwable t) {
                // Network failures go to dispatchError; the failure handlers set in
                // initButtonRequest each show the update-failure alert.
                setLoading(false);

                // 處理失敗時的調用
                buttonRequest.dispatchError(t);
            }

            // Reached only through ButtonActionCallback. It stores the new id list as the
            // favourites and appends the button to the view, so local state changes only when
            // buttonRequest calls its success handler.
            private void onButtonsSaved(IbonHomeButtonJson.ButtonInfo selectedButton, List<String> selectedButtonList) {
                // 儲存按鈕到本地端
                AppPreferences.setIbonHomeCustomDefaultRecords(selectedButtonList);
                // 新增到常用功能列表
                commonView.addItem(selectedButton, false);
            }
        });

    }

    private void showUpdateFailAlert() {
        showAlertDialog(getString(tw.net.zalratec.m.openpoint.R.string.ibon_home_common_update_fail_alert), false, null);
    }

    /**
     * Adapts the save result to ButtonSelectListener. The response and errcode are ignored; the
     * button and id list captured at construction are passed on, and a null callback makes it a
     * no-op.
     */
    private static class ButtonActionCallback implements ApiCallback.ResultListener<SimpleResponseV2> {
        private final IbonHomeButtonJson.ButtonInfo info;
        private final List<String> buttonList;
        private final ButtonSelectListener callback;

        public ButtonActionCallback(IbonHomeButtonJson.ButtonInfo buttonInfo, List<String> buttonList, ButtonSelectListener callback) {
            info = buttonInfo;
            this.buttonList = buttonList;
            this.callback = callback;
        }

        @Override
        public void onResult(SimpleResponseV2 response, int errcode) {
            if (callback != null) {
                callback.onSelected(info, buttonList);
            }
        }

        public interface ButtonSelectListener {
            /**
             * Receives the saved button and the full id list that was sent, with the new id last.
             */
            void onSelected (IbonHomeButtonJson.ButtonInfo info, List<String> buttonList);
        }
    }
}
