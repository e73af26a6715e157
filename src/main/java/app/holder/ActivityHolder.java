/*
 * Mutable box holding a MoreServiceActivity reference, set at construction and reassignable
 * through its public field.
 */
package app.holder;

import tw.com.quanodex.weldefen.framework.more.MoreServiceActivity;

public final class ActivityHolder {
    public MoreServiceActivity activity;

    public ActivityHolder(MoreServiceActivity inst) {
        this.activity = inst;
    }
}
