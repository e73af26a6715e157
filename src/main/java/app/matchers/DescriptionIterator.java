package app.matchers;

import app.description.d_2;

import java.util.Iterator;

/**
 * This iterator wraps an ordinary iterator and, when asked, wraps the items as self descriptors.
 *
 */
public class DescriptionIterator<T> implements Iterator<d_2> {

    private Iterator<T> iterator;

    public DescriptionIterator(Iterator<T> iterator) {

        this.iterator = iterator;
    }

    /**
     * Wraps each element as it is read, making a new wrapper on every call.
     */
    public d_2 next() {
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
