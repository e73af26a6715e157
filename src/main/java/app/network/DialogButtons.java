/*
 * Holds the positive and negative dialog click listeners and a cancelable flag, which ApiCallback
 * keeps for its subclasses.
 */
package app.network;

import android.content.DialogInterface;

public class DialogButtons {
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private boolean cancelable;

    /**
     * Each listener getter returns null until its setter has run, and cancelable starts false.
     */
    public DialogButtons() {
        this.cancelable = false;
    }

    public DialogInterface.OnClickListener getNegativeListener() {
        return this.negativeListener;
    }

    public DialogInterface.OnClickListener getPositiveListener() {
        return this.positiveListener;
    }

    public boolean isCancelable() {
        return this.cancelable;
    }

    public void setNegativeListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }
}
