/*
 * Builds the same upload request as UploadImgRequest, but from the image helper's context and
 * NonAge at the moment call runs. The helper's nonAge must therefore be set before the callable
 * executes.
 */
package tortefen;

import java.util.concurrent.Callable;

import tw.com.quanodex.weldefen.framework.api.req.model.ReqUploadImgFileBase;
import tw.com.quanodex.weldefen.framework.user.model.UserInfo;

import ui.listener.EntranceRouter;

public final class UploadImgRequestCallable implements Callable {
    public final ImageUploadHelper host;

    public UploadImgRequestCallable(ImageUploadHelper imageUploadHelper) {
        host = imageUploadHelper;
    }

    @Override
    public final Object call() throws Exception {
        UserInfo userInfo = EntranceRouter.loadUserInfo(host.context);
        return new ReqUploadImgFileBase(userInfo.getMID(), host.nonAge.getTeenagersMID(), host.nonAge.getIsUpLevel());
    }
}
