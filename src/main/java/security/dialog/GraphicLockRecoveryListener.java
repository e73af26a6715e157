/*
 * Dialog click handler that launches the graphic lock recovery step of security verification from
 * the stored activity when pressed. The launch expects a result and carries the back type given at
 * construction.
 */
package security.dialog;

import android.content.DialogInterface;

import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

/**
 * Same as GraphicLockScenarioListener's verifySecurity branch, but with no scenario check: it
 * always uses code 2008 and the back type.
 */
public final class GraphicLockRecoveryListener implements DialogInterface.OnClickListener {
    /**
     * Both fields are set once by the constructor and read only when the button is clicked.
     */
    public final VerifySecurityActivity activity;
    public final VerifySecurityBackType backType;

    public GraphicLockRecoveryListener(VerifySecurityActivity activity, VerifySecurityBackType backType) {
        this.activity = activity;
        this.backType = backType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        // Sharing 2008 with GraphicLockScenarioListener's verifySecurity branch means a result
        // from either launch comes back under the same request code.
        VerifySecurityActivity.startVerifySecurityWithBackForResult(this.activity,
                2008,
                VerifySecurityProcess.verifySecurityRecoveryGraphicLockForVerifySecurityPassword,
                this.backType);
    }
}
