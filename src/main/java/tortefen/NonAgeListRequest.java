/*
 * Builds the list request from the member ID of the user info loaded for the context. The argument
 * to build is ignored.
 */
package tortefen;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqGetNonAgeList;

import ui.listener.EntranceRouter;

import netrequest.RequestBuilder;

public final class NonAgeListRequest implements RequestBuilder {
    public final NonAgeListContext host;

    public NonAgeListRequest(NonAgeListContext papers) {
        host = papers;
    }

    @Override
    public final BaseRequest build(Object o) {
        long mid = EntranceRouter.loadUserInfo(host.context).getMID();
        return new ReqGetNonAgeList(mid);
    }
}
