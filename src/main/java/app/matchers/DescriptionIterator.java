package app.matchers;

import app.description.SelfDescribing;

import java.util.Iterator;

/**
 * This iterator wraps an ordinary iterator and, when asked, wraps the items as self descriptors.
 *
 */
public class DescriptionIterator<T> implements Iterator<SelfDescribing> {

    private Iterator<T> iterator;

    public DescriptionIterator(Iterator<T> iterator) {

        this.iterator = iterator;
    }

    /**
     * Wraps each element as it is read, making a new wrapper on every call.
     */
    public SelfDescribing next() {
        return new ValueDescription<T>(iterator.next());
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    /**
     * Removal goes through to the wrapped iterator and its source.
     */
    public void remove() {
        iterator.remove();
    }
}
