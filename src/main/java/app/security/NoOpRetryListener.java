/*
 * No-op listener that showError receives when requestSmsAuth's SMS request fails.
 */
package app.security;

import android.content.DialogInterface;

public final class NoOpRetryListener implements DialogInterface.OnClickListener {
    public NoOpRetryListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
