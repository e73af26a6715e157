package app.auth;

import android.view.View;

/**
 * Callbacks for confirm, cancel and view-click actions.
 */
public interface ViewActionListener {
    void onConfirm();
    void onCancel();
    void onViewClick(View v);
}
