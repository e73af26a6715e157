package app.matchers;

import app.description.b_2;
import app.description.d_2;

/**
 * Describes one value by passing it unchanged to the description.
 */
public class ValueDescription<T> implements d_2 {

    private T value;

    public ValueDescription(T value) {
        this.value = value;
    }

    @Override
    public void describeTo(b_2 description) {
        description.a(value);
    }
}
