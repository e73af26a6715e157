/*
 * Casts its input to Throwable and then does nothing with it. Non-Throwable input throws
 * ClassCastException.
 */
package app.keyexchange;

import app.function.ThrowingConsumer;

public final class ErrorLogConsumer implements ThrowingConsumer {
    @Override
    public final void accept(Object obj) throws Exception {
        Throwable error = (Throwable) obj;
    }
}
