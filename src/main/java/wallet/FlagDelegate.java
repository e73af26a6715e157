/*
 * Wraps a private FlagStore built from the Boolean given to the constructor.
 */
package wallet;

import flagstore.FlagStore;

public class FlagDelegate implements FlagSource {
    private final FlagStore delegate;

    public FlagDelegate(Boolean bool) {
        this.delegate = new FlagStore(bool);
    }
}
