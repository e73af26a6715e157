/*
 * Mutable holder whose public field carries one ActionData value between callers.
 */
package app.holder2;

import payment2.ActionData;

public final class ResultHolder {
    public ActionData target;
}
