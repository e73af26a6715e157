/*
 * Same wrapper shape as the startGoPage forwarder, but execute sends the stored activity and page
 * model, a null third argument and the passed model through BaseActivity.startGoPageAlt, with both
 * fields fixed at construction.
 */
package app.nav;

import app.misc.RecentPlaces;

import tw.net.zalratec.mobile.openpoint.base.BaseActivity;
import tw.net.zalratec.mobile.openpoint.base.BaseCallbacks;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public final class PageReplacer implements BaseActivity.GoPageAction {

    public final BaseCallbacks activity;
    public final GoPageModel pageModel;

    public PageReplacer(BaseCallbacks activity,
                        GoPageModel pageModel,
                        RecentPlaces.Placeholder pending) {
        this.activity = activity;
        this.pageModel = pageModel;
    }

    @Override
    public final void execute(GoPageModel model) {
        BaseActivity.startGoPageAlt(this.activity, this.pageModel, null, model);
    }
}
