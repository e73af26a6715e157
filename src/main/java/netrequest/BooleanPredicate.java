/*
 * Passes only true; a null or non-Boolean input throws.
 */
package netrequest;

import app.function.ThrowingPredicate;

public final class BooleanPredicate implements ThrowingPredicate {
    @Override
    public final boolean test(Object obj) throws Exception {
        return (Boolean) obj;
    }
}
