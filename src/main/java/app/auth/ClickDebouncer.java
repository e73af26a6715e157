/*
 * Guards against repeated clicks, either by a time window or by a busy flag.
 */
package app.auth;

public final class ClickDebouncer {
    // 鎖定觸發
    public boolean busy;

    // 多次點擊，需要的 timer
    public long lastClickTime;

    public ClickDebouncer() {
        reset();
    }

    // === [A] 透過多次點擊的方式去防呆 ========

    /**
     * 與上次點擊間隔 1500 毫秒內回傳 true
     */
    public boolean isDebounced() {
        final long now = System.currentTimeMillis();
        // Only an accepted click updates lastClickTime: clicks at 10000, 11000 and 11600 ms give
        // false, true, false.
        if (now - lastClickTime > 1500L) {
            lastClickTime = now;
            return false;
        } else {
            return true;
        }
    }

    // === [B] 透過單按扭去鎖定觸發，是否觸發中 ====

    public boolean isReady() {
        return !busy;
    }

    public void reset() {
        busy = false;
    }
}
