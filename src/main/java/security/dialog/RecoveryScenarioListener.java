/*
 * Dialog click handler that chooses which security password recovery verification to launch from
 * the scenario it was built with. The handled scenarios are plain verification and the security
 * password change flow. Constructor values are kept in final fields and read only on click, with
 * the stored activity as the launching context.
 */
package security.dialog;

import android.content.DialogInterface;

import tw.com.quanodex.weldefen.framework.verify.VerifySecurityActivity;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

public final class RecoveryScenarioListener implements DialogInterface.OnClickListener {
    /**
     * Compared by identity with VerifySecurityProcess constants in onClick; backType matters only
     * when this equals verifySecurity.
     */
    public final VerifySecurityProcess scenario;
    public final VerifySecurityActivity activity;
    public final VerifySecurityBackType backType;

    public RecoveryScenarioListener(VerifySecurityProcess scenario, VerifySecurityActivity activity, VerifySecurityBackType backType) {

        this.scenario = scenario;
        this.activity = activity;
        this.backType = backType;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only plain verification passes the back type on, under request code 2003.
        if (this.scenario == VerifySecurityProcess.verifySecurity) {
            // Launches the graphic lock step that recovers the security password, keeping the back
            // type for the return path.
            VerifySecurityActivity.startVerifySecurityWithBackForResult(this.activity,
                    2003,
                    VerifySecurityProcess.verifySecurityRecoverySecurityPasswordForVerifyGraphicLock,
                    this.backType);

        } else if (this.scenario == VerifySecurityProcess.changeVerifySecurityPassword) {

            // The change flow uses 2011 and no back type; any other scenario ignores the
            // click.
            VerifySecurityActivity.startVerifySecurityForResult(this.activity,
                    2011,
                    VerifySecurityProcess.changeVerifyRecoverySecurityPasswordForVerifyGraphicLock);
        }
    }
}
