/*
 * Wraps one value so that it describes itself by appending that value to a given Description.
 */
package app.matchers;

import app.description.Description;
import app.description.SelfDescribing;

public class ValueDescription<T> implements SelfDescribing {

    private T value;

    public ValueDescription(T value) {
        this.value = value;
    }

    @Override
    public void describeTo(Description description) {
        description.appendValue(value);
    }
}
