package app.keyexchange;

import app.function.Consumer;

/**
 * Runs nothing, for places needing a Consumer without side effects.
 */
public final class NoOpAction implements Consumer {
    @Override
    public final void run() throws Exception {
    }
}
