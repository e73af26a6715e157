/*
 * Throws EmptyResponseException when the Response has no body and otherwise returns without
 * change. Non-Response input fails the cast.
 */
package app.keyexchange;

import errors.EmptyResponseException;
import app.function.ThrowingConsumer;
import retrofit2.Response;

public final class NullCheckConsumer implements ThrowingConsumer {

    @Override
    public final void accept(Object obj) throws Exception {
        if (((Response) obj).body() == null) {
            throw new EmptyResponseException();
        }
    }
}
