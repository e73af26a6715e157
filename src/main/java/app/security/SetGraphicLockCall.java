package app.security;

import app.verify.SetGraphicLockFragment;
import netrequest.RequestBuilder;
import tw.com.quanodex.weldefen.framework.api.req.model.ReqChangeGraphicLock;

/**
 * Builds the set-graphic-lock request from the pattern drawn on the fragment, sent as the new
 * pattern and its confirmation.
 */
public final class SetGraphicLockCall implements RequestBuilder<Object, ReqChangeGraphicLock> {
    public final SetGraphicLockFragment fragment;

    public SetGraphicLockCall(SetGraphicLockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ReqChangeGraphicLock build(Object previousResult) {
        String pattern = fragment.binding.plPattern.getPatternData();
        return new ReqChangeGraphicLock(pattern, pattern);
    }
}
