/*
 * Builds the upload request from the current user's member ID plus the teenager member ID and
 * getIsUpLevel value of the review context's NonAge, which must be set first. The argument to
 * build is ignored.
 */
package tortefen;

import tw.com.quanodex.weldefen.framework.api.req.BaseRequest;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqUploadImgFileBase;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

import ui.listener.EntranceRouter;

import netrequest.RequestBuilder;

public final class UploadImgRequest implements RequestBuilder {
    public final ReviewContext host;

    public UploadImgRequest(ReviewContext papers) {
        host = papers;
    }

    @Override
    public final BaseRequest build(Object o) {
        UserInfo userInfo = EntranceRouter.loadUserInfo(host.activity);
        return new ReqUploadImgFileBase(userInfo.getMID(), host.nonAge.getTeenagersMID(), host.nonAge.getIsUpLevel());
    }
}
