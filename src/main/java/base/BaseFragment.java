/*
 * Base fragment that sends permission results to PermissionHelper before the framework default,
 * and records the simple name of the runtime subclass.
 */
package base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.permission.PermissionHelper;

public class BaseFragment extends Fragment {
    /**
     * This is read from the runtime class, so each subclass gets its own name rather than
     * BaseFragment.
     */
    public final String className = getClass().getSimpleName();

    @Override
    public void onRequestPermissionsResult(int requestCode,
                   String[] permissions,
                   int[] grantResults) {

        boolean handled =
                PermissionHelper.handleFragmentResult(
                        this,
                        requestCode,
                        permissions,
                        grantResults
                );

        // A result that PermissionHelper reports as handled stops here, so super never sees it.
        if (handled) {
            return;
        }

        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        );
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }
}
