package app.security;

import api.ApiServiceHolder;
import app.model.CardPresenterModel;
import app.verify.VerifyGraphicLockFragment;
import netrequest.NetworkApiClient;
import security.VerifySecurityProcess;
import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;

/**
 * Presenter of the graphic-lock verification page: a drawn pattern of valid length is checked by
 * the server, and VerifySecurityCallback handles the answer.
 */
public final class VerifySecurityPresenter extends SecurityPromptHelper {

    /**
     * Case numbers of the page's process switches: 1 checks the old lock before it is changed, 2
     * is the plain security check, 3 and 4 are the two recoveries of the security password.
     */
    public static final class ProcessSwitchMap {
        public static final int[] verifySecurityProcess = new int[VerifySecurityProcess.values().length];

        static {
            verifySecurityProcess[VerifySecurityProcess.changeVerifyGraphicLock.ordinal()] = 1;
            verifySecurityProcess[VerifySecurityProcess.verifySecurity.ordinal()] = 2;
            verifySecurityProcess[VerifySecurityProcess.verifySecurityRecoverySecurityPasswordForVerifyGraphicLock.ordinal()] = 3;
            verifySecurityProcess[VerifySecurityProcess.changeVerifyRecoverySecurityPasswordForVerifyGraphicLock.ordinal()] = 4;
        }
    }

    public final VerifySecurityActivity activity;
    /**
     * The same instance as activity.
     */
    public final VerifySecurityActivity verifyActivity;
    public final VerifyGraphicLockFragment fragment;
    public final CardPresenterModel model;
    public final NetworkApiClient requestSender;
    public EncryptedApiCallU0 checkCall;

    public VerifySecurityPresenter(VerifySecurityActivity activity, VerifyGraphicLockFragment fragment, CardPresenterModel model) {
        super(activity, true);
        this.activity = activity;
        this.verifyActivity = activity;
        this.fragment = fragment;
        this.model = model;
        this.requestSender = new NetworkApiClient(activity, new ApiServiceHolder());
    }

    @Override
    public final void onPasswordValid(String pattern) {
        if (checkCall == null) {
            checkCall = new EncryptedApiCallU0();
        }
        requestSender.subscribe(requestSender.execute(checkCall, new GraphicLockCheckRequest(pattern)),
                new VerifySecurityCallback(this, activity));
    }

    /**
     * A pattern that is too short or too long is cleared so it can be drawn again.
     */
    @Override
    public final void onPromptConfirmed() {
        fragment.binding.plPattern.clearPattern();
    }

    /**
     * Leaves the page as its own back does.
     */
    public final void handleBack() {
        verifyActivity.presenter.finishWithCanceled();
    }
}
