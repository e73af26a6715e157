package notify;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import app.link.Navigator;
import app.preferences.AppPreferences;
import app.preferences.UserSession;
import app.remote.ScrollingTextTask;
import app.task2.TaskCallback;
import task.async.AsyncFetchTask;

import home.BannerListener;
import home.HomeCallback;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.MainActivity;
import tw.net.zalratec.m.openpoint.api.api_mall_v2.model.response.MallGetHomeInformation;
import tw.net.zalratec.m.openpoint.api.api_mas.model.response.MasGetMemberBanners;
import tw.net.zalratec.m.openpoint.api.api_ols.model.response.OlsGetMessageAndIconCount;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeBrandGroup;
import tw.net.zalratec.m.openpoint.task.usecase_pojo.HomeInformation;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.HomeAdMaskDialog;
import tw.net.zalratec.m.openpoint.view.MarqueeView;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * The home tab (tab 0) of MainActivity: the member's points, the member banners and the mall's
 * home information (brand groups, and a full-screen ad over the page when the host allows popups).
 * The host loads the data; this page asks for it on each resume and shows what comes back. The
 * scrolling text (the important messages of the title bar's marquee) this page loads itself.
 */
public class HomeFragment extends BaseFragment implements BannerListener {

    public static final String TAG = "HomeFragment";

    private HomeCallback host;

    private View rootView;
    private TextView pointText;
    private LinearLayout bannerContainer;
    private LinearLayout brandContainer;

    private HomeAdMaskDialog adMaskDialog;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof HomeCallback)) {
            throw new IllegalArgumentException("activity should extends OnHomeFragmentCallBack");
        }
        host = (HomeCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        pointText = view.findViewById(R.id.home_point_text);
        bannerContainer = view.findViewById(R.id.home_banner_container);
        brandContainer = view.findViewById(R.id.home_brand_container);
        if (host != null) {
            onBottomInsetChanged(host.getBottomExtraHeight());
        }
        refreshUserState();
    }

    /**
     * Each resume sets the home title, reloads the page's data and opens a page that a link left
     * for this tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        GlobalApplication.setCurrentScreen(getActivity(), "大首頁");
        if (host == null) {
            return;
        }
        host.applyTabTitle(0);
        host.markTabBarReady();
        refreshUserState();
        refreshHome();
        openPendingPage();
    }

    @Override
    public void onDestroyView() {
        dismissPopups();
        super.onDestroyView();
    }

    /**
     * Opens the host's pending page when its code's tab is this one; a page of another tab stays
     * with the host for that tab's fragment.
     */
    private void openPendingPage() {
        GoPageModel page = host.getGoPageModel();
        FragmentActivity activity = getActivity();
        if (page != null && activity != null && (page.getCode() == null || Navigator.tabOf(page.getCode()) == 0)) {
            host.clearGoPageModel();
            Navigator.getInstance().openPage(activity, page);
        }
    }

    public void refreshHome() {
        if (host != null) {
            host.loadHomeInformation();
            host.loadMemberBanners();
            loadScrollingText();
        }
    }

    /**
     * The scrolling text records go to the host's title bar as its important messages, one list
     * under the key "OLS" (also the key of their icon); a tapped one opens its page as a banner does.
     */
    private void loadScrollingText() {
        new AsyncFetchTask<>(new ScrollingTextTask(), new TaskCallback.ValueCallback2<ScrollingTextTask.ScrollingTextOutput>() {
            @Override
            public void onSuccess(ScrollingTextTask.ScrollingTextOutput output) {
                if (!output.isSuccess() || !(getActivity() instanceof MainActivity)) {
                    return;
                }
                List<MarqueeView.MarqueeItem> items = new ArrayList<>();
                for (OlsGetMessageAndIconCount.OlsScrollingTextRecord record : output.getRecords()) {
                    items.add(new MarqueeView.MarqueeItem(String.valueOf(record.getSort()), record.getMessage(),
                            record.getFeatureId(), record.getActivityParam(), record.getExternalUrl(), "OLS", false));
                }
                MainActivity main = (MainActivity) getActivity();
                main.setMarqueeCallback((item, position) -> {
                    GoPageModel page = new GoPageModel(item.getCategory(), item.getDetail());
                    page.setBarcode(item.getLabel());
                    Navigator.getInstance().openPage(main, page);
                });
                main.setMarquee(items, "OLS", false);
            }

            @Override
            public void onError(Throwable error) {
            }
        }).execute();
    }

    /**
     * Shows the member's OP points as the host knows them, or the login hint for a guest.
     */
    public void refreshUserState() {
        if (pointText == null) {
            return;
        }
        if (!UserSession.isLoggedIn()) {
            pointText.setText(R.string.home_point_login_hint);
            return;
        }
        OpPoint.Result point = host != null ? host.getOpPointResult() : null;
        String points = point != null ? point.getOpPoints() : null;
        pointText.setText(getString(R.string.home_point_format, TextUtils.isEmpty(points) ? "-" : points));
    }

    /**
     * A null response (a failed call) leaves the banners shown before.
     */
    public void setMemberBanners(MasGetMemberBanners response) {
        if (response == null || bannerContainer == null) {
            return;
        }
        bannerContainer.removeAllViews();
        List<MasGetMemberBanners.MasBannerProduct> products = response.getProductsList();
        if (products == null) {
            return;
        }
        for (MasGetMemberBanners.MasBannerProduct product : products) {
            GoPageModel page = new GoPageModel(product.getFeatureId(), product.getUrl());
            page.setBarcode(product.getParam());
            addRow(bannerContainer, product.getPromotionName(), page);
        }
    }

    /**
     * Lists the brand groups with their banners, and puts the full-screen banners up as the home
     * ad when the host has no other popup showing.
     */
    public void setHomeInformation(HomeInformation info) {
        if (info == null || brandContainer == null) {
            return;
        }
        brandContainer.removeAllViews();
        List<HomeBrandGroup> groups = info.getBrandGroups();
        if (groups != null) {
            for (HomeBrandGroup group : groups) {
                if (group.getGroup() != null) {
                    addRow(brandContainer, group.getGroup().getName(), null);
                }
                if (group.getBanners() != null) {
                    for (MallGetHomeInformation.SimpleAppBannerFrontApiModel banner : group.getBanners()) {
                        addRow(brandContainer, banner.getName(), bannerPage(banner));
                    }
                }
            }
        }
        MallGetHomeInformation.SimpleAppHomePageFrontApiModel page = info.getResult();
        if (page != null) {
            showAdMask(page.getFullScreenBanners());
        }
    }

    private void showAdMask(List<MallGetHomeInformation.SimpleAppBannerFrontApiModel> banners) {
        if (banners == null || banners.isEmpty() || isAdMaskShowing() || host == null || !host.canShowPopup()
                || !AppPreferences.shouldShowHomeAd() || !(getActivity() instanceof MainActivity)) {
            return;
        }
        List<String> pictureAddresses = new ArrayList<>();
        for (MallGetHomeInformation.SimpleAppBannerFrontApiModel banner : banners) {
            pictureAddresses.add(banner.getImageNameXl() != null ? banner.getImageNameXl() : "");
        }
        adMaskDialog = new HomeAdMaskDialog((MainActivity) getActivity(), banners, pictureAddresses);
        adMaskDialog.show();
    }

    private static GoPageModel bannerPage(MallGetHomeInformation.SimpleAppBannerFrontApiModel banner) {
        if (TextUtils.isEmpty(banner.getAppSiteFunctionId()) && TextUtils.isEmpty(banner.getUrl())) {
            return null;
        }
        GoPageModel page = new GoPageModel(banner.getAppSiteFunctionId(), banner.getUrl());
        page.setBarcode(banner.getAppBannerParameter());
        return page;
    }

    private void addRow(LinearLayout container, String text, GoPageModel page) {
        TextView row = (TextView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_home_row, container, false);
        row.setText(text);
        if (page != null) {
            row.setOnClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Navigator.getInstance().openPage(activity, page);
                }
            });
        }
        container.addView(row);
    }

    public boolean isAdMaskShowing() {
        return adMaskDialog != null && adMaskDialog.isShowing();
    }

    public void dismissPopups() {
        if (isAdMaskShowing()) {
            adMaskDialog.dismiss();
        }
        adMaskDialog = null;
    }

    @Override
    public void onBottomInsetChanged(int bottomInset) {
        if (rootView != null) {
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), bottomInset);
        }
    }
}
