/*
 * Dialog click handler that sets the email and city fields of the owning ChangePasswordObserver's
 * presenter model to empty strings.
 */
package app.security;

import android.content.DialogInterface;

/**
 * 清除兩個輸入欄位的內容。
 */
public final class ClearPasswordListener
        implements DialogInterface.OnClickListener {

    public final ChangePasswordObserver owner;

    public ClearPasswordListener(ChangePasswordObserver owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both fields are reached through owner.presenter.model at click time, not captured at
        // construction.
        owner.presenter.model.email.set("");
        owner.presenter.model.city.set("");
    }
}
