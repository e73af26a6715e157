/*
 * Reports CommonUtils.isFeatureEnabled() through the CancelableTask interface. There is no network
 * call and nothing to cancel.
 */
package app.remote;

import app.misc.CommonUtils;
import app.task2.CancelableTask;

public class FeatureFlagCase extends CancelableTask<FeatureFlagCase.FeatureFlagResult> {
    public static class FeatureFlagResult {
        private boolean enabled;

        public boolean isEnabled() {
            return enabled;
        }

        /**
         * Package-private, so only code in this package can set the flag.
         */
        void setEnabled(boolean value) {
            enabled = value;
        }
    }

    @Override
    public void run(TaskResult<FeatureFlagResult> taskResult) {
        FeatureFlagResult result = new FeatureFlagResult();
        // The flag is read once when run executes, so the result is a snapshot that later changes
        // do not update.
        result.setEnabled(CommonUtils.isFeatureEnabled());
        taskResult.setValue(result);
    }

    @Override
    protected void listCall() {}
}
