/*
 * Hosts a member benefit screen that shows one of four content fragments in a single container,
 * chosen by a tab number in the launch intent, and keeps the title bar in step with it. Two tabs
 * fill their fragments from network lists that are fetched once, sorted in place, kept in fields
 * and pushed into the fragment currently in the container. Each request goes through a
 * ResponseHandler2 presenter that routes the body and status code to handlers registered in
 * onCreate. Web content reports page changes through onWebEvent, which rebuilds the title bar, and
 * brand taps from the adapter trigger a claim request whose outcome is shown in a dialog.
 */
package tw.net.zalratec.m.openpoint.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.network.ApiCallback;
import app.network.RetryingCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.link.Navigator;
import app.openpoint.ui.ResponseHandler2;
import app.openpoint.ui.ServiceRegistry;

import notify.MemberGoodFragment;
import notify.MemberGoodServiceFragment;
import notify.MemberGoodWebFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.adapter.MemberGoodAdapter;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GID002_get_member_benefit_banner_info.MemberBenefitBannerInfo;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT01_get_member_good_event.MemberGoodEvent;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._GIDT02_get_member_good_result.MemberGoodResult;
import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.DialogBuilder;

/**
 * Acts as both the adapter's brand-tap listener and the web fragment's page-change listener, so
 * those fragments call back into this activity rather than handling navigation themselves.
 */
public class MemberGoodActivity extends BaseActivity implements
        MemberGoodAdapter.GoodActionListener, MemberGoodWebFragment.WebEventListener {

    /**
     * Set only after a successful banner response with a non-null record list; onCreate checks it
     * to choose between fetching and refreshing.
     */
    private boolean benefitLoaded = false;
    /**
     * Holds the sorted banner records so refreshBenefitFragment can hand them to the service
     * fragment whenever it is visible.
     */
    private List<MemberBenefitBannerInfo.Record> benefitRecords = new ArrayList<>();

    /**
     * Set once a non-null event list has been received and sorted; a failed load does not change
     * it.
     */
    private boolean eventLoaded = false;
    /**
     * Replaced with the sorted response list on success, or with an empty list on failure, so the
     * fragment never receives null from here.
     */
    private List<MemberGoodEvent.Data> eventData = new ArrayList<>();

    /**
     * Kept so a repeated load can cancel the previous request and onDestroy can cancel whatever is
     * still running.
     */
    private RetryingCall<MemberBenefitBannerInfo> benefitBannerCall;
    private RetryingCall<MemberGoodEvent> eventCall;
    private RetryingCall<MemberGoodResult> resultCall;

    /**
     * Created in the init methods during onCreate; the load methods assume these are already set
     * when a response arrives.
     */
    private ResponseHandler2<MemberBenefitBannerInfo> benefitBannerPresenter;
    private ResponseHandler2<MemberGoodEvent> eventPresenter;
    private ResponseHandler2<MemberGoodResult> resultPresenter;

    /**
     * Fetches the exclusive-event list; the result reaches onEventLoaded or onEventFailed through
     * eventPresenter.
     */
    private void loadEvents() {
        setLoading(true);

        // Cancels any earlier event request before replacing the field, so at most one event call
        // is tracked at a time.
        cancelCall(eventCall);
        eventCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasApi().getMemberGoodEvent();
        eventCall.enqueue(new Callback<MemberGoodEvent>() {
            @Override
            public void onResponse(Call<MemberGoodEvent> call, Response<MemberGoodEvent> response) {
                // Loading is cleared before dispatching so any dialog or fragment update from the
                // handlers is not covered by the loading state.
                setLoading(false);
                eventPresenter.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<MemberGoodEvent> call, Throwable t) {
                setLoading(false);
                eventPresenter.dispatchError(t);
            }
        });
    }

    /**
     * Requests the claim result for one brand; brandId is kept final so the callback can pass it
     * to the dialog listener.
     */
    private void loadResult(final String brandId) {
        setLoading(true);

        cancelCall(resultCall);
        resultCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasApi().getMemberGoodResult(brandId);
        resultCall.enqueue(new Callback<MemberGoodResult>() {
            @Override
            public void onResponse(Call<MemberGoodResult> call, Response<MemberGoodResult> response) {
                setLoading(false);

                // The success handler is swapped in on every response, just before dispatch, so
                // the dialog acts on the brand of this request rather than one from an earlier
                // tap.
                resultPresenter.setSuccessHandler(new ResultDialogListener(brandId));
                resultPresenter.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<MemberGoodResult> call, Throwable t) {
                setLoading(false);
                resultPresenter.dispatchError(t);
            }
        });
    }

    /**
     * Same flow as loadEvents, but for the benefit banners, whose successful result goes to
     * onBenefitBannerLoaded.
     */
    private void loadBenefitBanner() {
        setLoading(true);

        cancelCall(benefitBannerCall);
        benefitBannerCall = ServiceRegistry.getInstance(this).getHttpClient().getOpxasApi().getMemberBenefitBannerInfo();
        benefitBannerCall.enqueue(new Callback<MemberBenefitBannerInfo>() {
            @Override
            public void onResponse(Call<MemberBenefitBannerInfo> call, Response<MemberBenefitBannerInfo> response) {
                setLoading(false);
                benefitBannerPresenter.dispatchResult(response.body(), response.code());
            }

            @Override
            public void onFailure(Call<MemberBenefitBannerInfo> call, Throwable t) {
                setLoading(false);
                benefitBannerPresenter.dispatchError(t);
            }
        });
    }

    /**
     * Called by the web fragment with the type of page it is showing; each known type sets every
     * title bar slot, so settings from the previous page do not linger.
     */
    @Override
    public void onWebEvent(String topType, String goodTitle) {
        try {
            // A null or empty type leaves the title bar unchanged.
            if (TextUtils.isEmpty(topType)) {
                return;
            }

            // Type strings with no matching case fall through the switch and also leave the bar
            // unchanged.
            switch (topType) {
                case "reward": {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(11, idpClickListener);
                    titleBar.setRightButton(9, null, rewardClickListener);
                    titleBar.setMyTitle(goodTitle);
                    setContentBelow(true);
                }
                break;
                case "favorite": {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(0, null);
                    titleBar.setRightButton(0, null, null);

                    titleBar.setMyTitle(getString(R.string.title_my_favorite));
                    setContentBelow(true);
                }
                break;
                case "presale": {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(18, presaleClickListener);
                    titleBar.setRightButton(0, null, null);

                    titleBar.setMyTitle(getString(R.string.title_my_presale_take_any_time));
                    setContentBelow(true);
                }
                break;
                case "presale_subpage": {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(0, null);
                    titleBar.setRightButton(0, null, null);

                    titleBar.setMyTitle(goodTitle);
                    setContentBelow(true);
                }
                break;
                // Unlike most cases, this one closes the activity from the left button and shows a
                // center element instead of a text title.
                case "point_home":
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, closeClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(11, idpClickListener);
                    titleBar.setRightButton(6, null, favoriteClickListener);
                    titleBar.setMyCenterType(1);
                    setContentBelow(true);
                    break;
                case "brand": {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(6, favoriteClickListener);
                    titleBar.setRightButton(0, null, null);

                    titleBar.setMyTitle(getString(R.string.title_brand));
                    setContentBelow(true);
                }
                break;
                case "point_olpaypage": {
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(18, olPayClickListener);
                    titleBar.setRightButton(0, null, null);

                    titleBar.setMyCenterType(1);
                    setContentBelow(true);
                }
                break;
                // Same layout as point_home, except that the left button goes back instead of
                // closing the activity.
                case "point_subpage":
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(11, idpClickListener);
                    titleBar.setRightButton(6, null, favoriteClickListener);
                    titleBar.setMyCenterType(1);
                    setContentBelow(true);
                    break;
                // The only type that hides the bar; false tells setContentBelow that content no
                // longer sits beneath it.
                case "point_search":
                    titleBar.setVisibility(View.GONE);
                    setContentBelow(false);
                    break;
                // Three page types share one plain layout: a back button, no right-side actions
                // and the title supplied by the web page.
                case "reward_subpage":
                case "member_badge":
                case "public_page_type1":
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(0, null);
                    titleBar.setRightButton(0, null, null);
                    titleBar.setMyTitle(goodTitle);
                    setContentBelow(true);
                    break;
                case "public_page_type2":
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(2, null, closeClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(0, null);
                    titleBar.setRightButton(0, null, null);
                    titleBar.setMyTitle(goodTitle);
                    setContentBelow(true);
                    break;
                case "presale_page_type1":
                    titleBar.setVisibility(View.VISIBLE);
                    titleBar.setLeftButton(3, null, backClickListener);
                    titleBar.setLeftSecondButton(0, null);
                    titleBar.setRightSecondButton(22, giftClickListener);
                    titleBar.setRightButton(18, null, presaleClickListener);
                    titleBar.setMyTitle(goodTitle);
                    setContentBelow(true);
                    break;
            }
        } catch (Exception e) {
            // Any exception while updating the bar is printed and swallowed, so a bad web event
            // leaves the screen running with whatever bar state was reached.
            e.printStackTrace();
        }
    }

    /**
     * Shows the outcome of a claim request for the brand captured at construction.
     */
    private class ResultDialogListener implements ApiCallback.ResultListener<MemberGoodResult> {

        String brandId;

        ResultDialogListener(String brandId) {
            this.brandId = brandId;
        }

        /**
         * Chooses the dialog by the status string, compared case-insensitively: "Y" gives a
         * two-button dialog, "N" a single OK button, and null or any other value shows nothing.
         */
        @Override
        public void onResult(final MemberGoodResult data, int code) {
            // A null result object produces no dialog at all.
            final MemberGoodResult.Result result = data.getResult();
            if (result != null) {
                String status = result.isReceive();
                if (status != null) {
                    if (status.equalsIgnoreCase("Y")) {
                        DialogBuilder dialog = newDialog();
                        dialog.setTitle(result.getAlertTitle());
                        dialog.setMessage(result.getMessage());

                        dialog.setNegativeButtonRes(R.string.dialog_btn_ok);
                        // Both buttons of the success dialog first update the list fragment for
                        // this brand, so it changes whichever way the user leaves the dialog.
                        dialog.setNegativeListener((dialog1, which) -> {
                            updateSearchFragment(brandId);
                            dialog1.dismiss();
                        });

                        dialog.setPositiveText("立即查看→");
                        // Besides updating the list, this button opens the in-app page given by
                        // the result's featureId2 before dismissing.
                        dialog.setPositiveListener((dialog1, which) -> {
                            updateSearchFragment(brandId);
                            GoPageModel model = new GoPageModel(result.getFeatureId2(), null);
                            Navigator.getInstance().openPageInApp(MemberGoodActivity.this, model);
                            dialog1.dismiss();
                        });

                        dialog.show2();
                    } else if (status.equalsIgnoreCase("N")) {
                        DialogBuilder dialog = newDialog();
                        dialog.setTitle(result.getAlertTitle());
                        dialog.setMessage(result.getMessage());

                        dialog.setPositiveButtonRes(R.string.dialog_btn_ok);
                        dialog.setPositiveListener((dialog1, which) -> dialog1.dismiss());
                        dialog.show2();
                    }
                }
            }
        }

    }

    /*
        View Listeners
     */

    private final View.OnClickListener favoriteClickListener =
            view -> Navigator.getInstance().openMall(this, "MALL_MY_FAVORITE", null, null, false, 0, false, 0);

    /**
     * Opens a fixed page code through openPage, while the olPay and idp listeners use
     * openPageInApp.
     */
    private final View.OnClickListener rewardClickListener =
            view -> {
                GoPageModel model = new GoPageModel("GIDACB02P2S1", null);
                Navigator.getInstance().openPage(this, model);
            };

    /**
     * Goes through onBackPressed, so normal back handling applies instead of finishing outright.
     */
    private final View.OnClickListener backClickListener =
            v -> onBackPressed();

    /**
     * Finishes the activity directly, bypassing back handling; used by point_home and
     * public_page_type2.
     */
    private final View.OnClickListener closeClickListener =
            v -> finish();

    private final View.OnClickListener presaleClickListener =
            v -> {
                GoPageModel model = new GoPageModel("GIDADB01P3S0", null);
                Navigator.getInstance().openPage(this, model);
            };

    private final View.OnClickListener olPayClickListener =
            v -> {
                GoPageModel model = new GoPageModel("GIDADB01P5S0", null);
                Navigator.getInstance().openPageInApp(this, model);
            };

    /**
     * Shared by the reward, point_home and point_subpage title bar layouts.
     */
    private final View.OnClickListener idpClickListener = v -> {
        GoPageModel model = new GoPageModel("IDP01B01P1S0", null);
        Navigator.getInstance().openPageInApp(this, model);
    };

    private final View.OnClickListener giftClickListener =
            v -> {
                GoPageModel model = new GoPageModel("GIDADB01P3S1", null);
                Navigator.getInstance().openPage(this, model);
            };

    /**
     * Adapter callback for a brand tap; each tap starts a new result request and cancels one still
     * pending.
     */
    @Override
    public void onGetGoodClick(String brandId) {
        loadResult(brandId);
    }

    /*
        Event Comparator & Handler
     */

    private static int compareEventData(MemberGoodEvent.Data data1, MemberGoodEvent.Data data2) {
        // Orders by eventSort, then by end date, then by eventId in descending order; e.g. sorts 5
        // and 2 give 1, so the sort-2 event comes first.
        if (data1.getEventSort() > data2.getEventSort()) // Lowest value applied
            return 1;

        else if (data1.getEventSort() < data2.getEventSort())
            return -1;

        else if (data1.getEventDateE() != null && data2.getEventDateE() != null) {
            // Reached only on equal eventSort with both end dates present; the dates' own
            // compareTo decides the order.
            int compare = data1.getEventDateE().compareTo(data2.getEventDateE()); // Earliest date applied
            if (compare != 0) return compare;
            else {
                // The arguments are reversed here, so on equal sort and date the larger eventId
                // comes first: ids "B" and "A" yield a negative value, placing "B" ahead.
                if (data1.getEventId() != null && data2.getEventId() != null)
                    return data2.getEventId().compareTo(data1.getEventId());
                else
                    return 0;
            }
        }
        // A missing end date on either side counts as equal; Collections.sort is stable, so such
        // items keep the order the server sent.
        return 0;
    }

    /**
     * A null result or list leaves the previous data and flag untouched, and no fragment update
     * happens.
     */
    private void onEventLoaded(MemberGoodEvent body, int code) {
        MemberGoodEvent.Result result = body.getResult();
        if (result != null) {
            if (result.getList() != null) {
                // The server's list is sorted in place and then kept as eventData itself.
                Collections.sort(result.getList(), (data1, data2) -> compareEventData(data1, data2));

                // The flag is set before the refresh, so even if no matching fragment is visible
                // yet, the data stays stored for later.
                eventLoaded = true;
                eventData = result.getList();
                refreshEventFragment();
            }
        }
    }

    /**
     * Registered as the response handler; it clears the list and pushes the empty list to the
     * fragment so stale events are not shown.
     */
    private void onEventFailed(MemberGoodEvent body, int code) {
        eventData = new ArrayList<>();
        refreshEventFragment();
    }

    /*
        Result Handlers
     */

    private void onDialogConfirmed(DialogInterface dialog, int which) {
        // After the server message is acknowledged, the user is sent to the default page and this
        // activity closes; dismissing comes before finish.
        GoPageModel model = BaseActivity.defaultGoPageModel();
        Navigator.getInstance().openPageInApp(this, model);
        dialog.dismiss();
        finish();
    }

    /**
     * Registered as the result presenter's response handler; it shows the server's return message
     * only when it is present.
     */
    private void onResultLoaded(MemberGoodResult body, int code) {
        if (body.getReturnMessage() != null) {
            showAlertDialog(body.getReturnMessage(), false, (dialog, which) -> onDialogConfirmed(dialog, which));
        }
    }

    /*
        Benefit Comparator & Handler
     */

    private static int compareRecords(MemberBenefitBannerInfo.Record data1, MemberBenefitBannerInfo.Record data2) {
        // Orders records by ascending sort value; e.g. 3 and 1 give 2, positive, so the sort-1
        // record comes first.
        return data1.getSort() - data2.getSort();
    }

    /**
     * Mirrors onEventLoaded: only a non-null record list is sorted, stored and pushed, and nothing
     * changes otherwise.
     */
    private void onBenefitBannerLoaded(MemberBenefitBannerInfo body, int code) {

        if (body.getResult() != null) {
            if (body.getResult().getRecords() != null) {
                Collections.sort(body.getResult().getRecords(), (data1, data2) -> compareRecords(data1, data2));

                benefitLoaded = true;
                benefitRecords = body.getResult().getRecords();
                refreshBenefitFragment();
            }
        }
    }

    /**
     * Pushes data only when the container holds a visible MemberGoodFragment; at other times the
     * data waits in eventData.
     */
    private void refreshEventFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof MemberGoodFragment) {
            ((MemberGoodFragment) fragment).setMemberGoods(eventData);
        }
    }

    /**
     * Uses the same visibility and type check as refreshEventFragment, then tells the list
     * fragment to show its empty message for the brand.
     */
    private void updateSearchFragment(String brandId) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof MemberGoodFragment) {
            ((MemberGoodFragment) fragment).showEmptyMessage(brandId);
        }
    }

    /**
     * Needs the service fragment to be visible; otherwise benefitRecords waits until a later
     * refresh.
     */
    private void refreshBenefitFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null && fragment.isVisible() && fragment instanceof MemberGoodServiceFragment) {
            ((MemberGoodServiceFragment) fragment).setBenefitBanners(benefitRecords);
        }
    }

    /*
        Presenter
     */

    private void initEventPresenter() {
        // The view is set to this activity; success goes to onEventLoaded and the response handler
        // to onEventFailed.
        eventPresenter = new ResponseHandler2<>();
        eventPresenter.setView(this);
        eventPresenter.setSuccessHandler((body, code) -> onEventLoaded(body, code));
        eventPresenter.setResponseHandler((body, code) -> onEventFailed(body, code));
    }

    /**
     * No success handler is set here, since loadResult installs a ResultDialogListener per
     * request.
     */
    private void initResultPresenter() {
        resultPresenter = new ResponseHandler2<>();
        resultPresenter.setView(this);
        resultPresenter.setResponseHandler((body, code) -> onResultLoaded(body, code));
    }

    /**
     * Only a success handler is set; the banner presenter gets no separate response handler.
     */
    private void initBenefitPresenter() {
        benefitBannerPresenter = new ResponseHandler2<>();
        benefitBannerPresenter.setView(this);
        benefitBannerPresenter.setSuccessHandler((body, code) -> onBenefitBannerLoaded(body, code));
    }

    /*
        Normal Activity Impl.
     */

    static final String KEY_TAB = "key_tab";
    /**
     * Read only by the default tab branch in onCreate, which passes it to the web fragment.
     */
    static final String KEY_GROUP_BRAND_ID = "key_group_brand_id";

    /**
     * Builds the launch intent; tab 1, 2 and 3 pick their own fragments, and any other value,
     * including 0, shows the web fragment in mode 0 with the brand id.
     */
    public static Intent newIntent(Context context, int tab, String groupBrandId) {
        Intent intent = new Intent(context, MemberGoodActivity.class);
        intent.putExtra(KEY_TAB, tab);
        intent.putExtra(KEY_GROUP_BRAND_ID, groupBrandId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_member_good);

        titleBar.setLeftButton(3, "", this::onBackClick);

        initEventPresenter();
        initResultPresenter();
        initBenefitPresenter();

        Intent intent = getIntent();
        // A missing tab extra falls back to 0, which lands in the default branch.
        int tabSelected = intent.getIntExtra(KEY_TAB, 0);
        String brandId = intent.getStringExtra(KEY_GROUP_BRAND_ID);

        // Default is written first but still matches only values other than 1, 2 and 3; each
        // branch ends with break, so none falls through.
        switch (tabSelected) {
            default: {
                // On recreation the fragment manager restores the container fragment itself, so
                // replacing only on first creation avoids discarding the restored one.
                if (savedInstanceState == null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.container, MemberGoodWebFragment.newInstance(0, brandId), null);
                    ft.commit();
                }
            }
            break;
            // The service tab fetches banners unless this instance already holds them, and
            // otherwise pushes the stored records.
            case 1: {
                titleBar.setMyTitle(getString(R.string.member_member_good_service));
                if (savedInstanceState == null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.container, MemberGoodServiceFragment.newInstance(), null);
                    ft.commit();
                }

                /* Avoid reloading */
                if (!benefitLoaded)
                    loadBenefitBanner();
                else
                    refreshBenefitFragment();

            }
            break;
            // The exclusive tab uses the event list the same way the service tab uses banners.
            case 2: {
                titleBar.setMyTitle(getString(R.string.member_member_good_exclusive));
                if (savedInstanceState == null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.container, MemberGoodFragment.newInstance(), null);
                    ft.commit();
                }

                /* Avoid reloading */
                if (!eventLoaded)
                    loadEvents();
                else
                    refreshEventFragment();
            }
            break;
            // The web fragment here uses mode 1 and no brand id, unlike the default branch.
            case 3: {
                titleBar.setMyTitle(getString(R.string.member_member_good_activity));
                if (savedInstanceState == null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.replace(R.id.container, MemberGoodWebFragment.newInstance(1, null), null);
                    ft.commit();
                }
            }
            break;
        }

    }

    /*
        Standard lifecycles
     */

    @Override
    protected void onDestroy() {
        // Any of the three calls may never have been started, for example resultCall stays null
        // until a brand is tapped, so these fields may be null here.
        super.onDestroy();

        /* Call cancelling */
        cancelCall(benefitBannerCall);
        // The calls are cancelled first, then the presenters, in the same banner, event, result
        // order.
        cancelCall(eventCall);
        cancelCall(resultCall);

        /* Presenter cancelling */
        cancelRequest(benefitBannerPresenter);
        cancelRequest(eventPresenter);
        cancelRequest(resultPresenter);
    }

    /**
     * Used by the title bar left button set in onCreate; it finishes at once rather than going
     * through onBackPressed.
     */
    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to GlobalApplication with a fixed label on every resume, so
        // returning from another page reports it again.
        GlobalApplication.setCurrentScreen(this, "\u6703\u54e1\u597d\u5eb7");
    }

}
