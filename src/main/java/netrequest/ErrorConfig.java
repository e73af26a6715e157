/*
 * Holds the context for error dialogs and whether unknown-host and socket-timeout errors get a
 * dialog; the one-argument constructor shows them.
 */
package netrequest;

import android.content.Context;

/**
 * 错误配置
 */
public final class ErrorConfig {
    public boolean showErrors;
    public Context context;

    public ErrorConfig(Context context) {
        this.showErrors = true;
        this.context = context;
    }

    public ErrorConfig(Context context, boolean showErrors) {
        this.context = context;
        this.showErrors = showErrors;
    }
}
