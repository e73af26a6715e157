/*
 * Holds one Android Context in a public, reassignable field.
 */
package app.auth;

import android.content.Context;

public final class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
