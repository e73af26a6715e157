package app.security;

import tw.com.quanodex.weldefen.framework.verify.SetGraphicLockActivity;
import app.model.AccountSnapshot;

/**
 * Holds the verify data and the activity of the graphic lock setup.
 */
public final class GraphicLockDataHolder {

    public AccountSnapshot verifyData;
    public SetGraphicLockActivity activity;

    /**
     * The parameter order is activity, then verifyData. Both are stored as given, without null
     * checks.
     */
    public GraphicLockDataHolder(SetGraphicLockActivity activity, AccountSnapshot verifyData) {
        this.verifyData = verifyData;
        this.activity = activity;
    }
}
