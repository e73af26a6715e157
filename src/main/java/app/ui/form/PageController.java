/*
 * Contract for a host page that a form uses to read page, footer and navigation data, reach the
 * title view, show messages or dialogs, and signal readiness.
 */
package app.ui.form;

import tw.net.zalratec.m.openpoint.activity.commonData.CommonDataPresenter;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.m.openpoint.view.Title;

public interface PageController {
    CommonDataPresenter.UserQuery getPageInfo();

    CommonDataPresenter.UserList getFooterInfo();

    Title getTitleView();

    GoPageModel getPageModel();

    void showMessage(String msg);

    void showDialog(String title, String msg);

    void onPageReady();
}
