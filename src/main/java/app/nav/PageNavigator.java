/*
 * Wraps a fixed activity and page model as a GoPageAction: each execute call forwards both to
 * BaseActivity.startGoPage along with a null third argument and the model passed in, so callers
 * supply only the per-call model.
 */
package app.nav;

import app.misc.RecentPlaces;

import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public final class PageNavigator implements BaseActivity.GoPageAction {

    public final BaseCallbacks activity;
    public final GoPageModel pageModel;

    public PageNavigator(BaseCallbacks activity,
                         GoPageModel pageModel,
                         RecentPlaces.Placeholder pending) {
        this.activity = activity;
        this.pageModel = pageModel;
    }

    @Override
    public final void execute(GoPageModel model) {
        BaseActivity.startGoPage(this.activity, this.pageModel, null, model);
    }
}
