/*
 * Action whose run does nothing. Passing it where an Action is required adds no effect.
 */
package app.keyexchange;

import io.reactivex.functions.Action;

public final class NoOpAction implements Action {
    @Override
    public final void run() throws Exception {
    }
}
