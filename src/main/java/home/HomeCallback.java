package home;

import androidx.fragment.app.Fragment;

import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._PO2001_get_op_point.OpPoint;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.Title;

/**
 * What the main screen offers the fragments of its tabs: the page a link asked for, the title bar
 * and bottom bar, the member's points and the home page's loads. MainActivity implements it, and
 * each tab fragment takes its host as one in onAttach.
 */
public interface HomeCallback {

    GoPageModel getGoPageModel();

    void clearGoPageModel();

    OpPoint.Result getOpPointResult();

    int getBottomExtraHeight();

    void refreshBottomBar(boolean visible);

    void setFragmentIfNeeded(Fragment fragment);

    void applyTabTitle(int tab);

    void setTitleConfig(String title, int centerType, Title.ButtonSpec left, Title.ButtonSpec leftSecond,
                        Title.ButtonSpec right, Title.ButtonSpec rightSecond);

    void setTopBarColor(int color);

    void hideTitle();

    void showExchangeTitle();

    void showExchangeSubTitle();

    void showFavoriteTitle();

    void showBrandTitle();

    void showPresaleTitle();

    void showPresaleTabTitle();

    void showPresaleDetailTitle(String title);

    void showTicketTitle(String title);

    void showSimpleTitle(String title);

    void showListTitle(String title);

    void showWebTitle(String title);

    void showDetailTitle(String title);

    void showCloseTitle(String title);

    void showIbonTitle();

    void showIbonWebTitle();

    void checkScreenshotPermission();

    boolean canShowPopup();

    void loadHomeInformation();

    void loadMemberBanners();

    boolean isShortcutLaunch();

    boolean isTabBarReady();

    void markTabBarReady();

    boolean isTabBarHidden();

    void setTabBarHidden(boolean hidden);

    boolean isBottomSheetOpen();

    void setBottomSheetOpen(boolean open);
}
