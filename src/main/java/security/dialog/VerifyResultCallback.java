/*
 * Receives the outcome of a verification: notifyResult with a lock type and a string, or
 * notifyCancel with the lock type only.
 */
package security.dialog;

import security.GraphicLockType;

public interface VerifyResultCallback {
    void notifyResult(GraphicLockType type, String param);
    void notifyCancel(GraphicLockType type);
}
