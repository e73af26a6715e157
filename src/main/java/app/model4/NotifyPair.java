/*
 * Pairs a primary and a secondary action callback; both start null.
 */
package app.model4;

import tw.com.quanodex.weldefen.framework.ui.ActionCallback;

public final class NotifyPair {
    public ActionCallback primary;
    public ActionCallback secondary;
}
