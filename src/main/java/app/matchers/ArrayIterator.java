/*
 * Iterates over any Java array, primitive arrays included, through reflection, returning elements
 * in index order. The constructor rejects non-arrays, calling next past the end fails inside
 * Array.get, and remove is unsupported.
 */
package app.matchers;

import java.lang.reflect.Array;
import java.util.Iterator;

public class ArrayIterator implements Iterator<Object> {

    private final Object array;
    private int index = 0;

    public ArrayIterator(Object array) {
        if (!array.getClass().isArray()) {
            throw new IllegalArgumentException("not an array");
        }
        this.array = array;
    }

    public boolean hasNext() {
        return index < Array.getLength(array);
    }

    public Object next() {
        return Array.get(array, index++);
    }

    public void remove() {
        throw new UnsupportedOperationException("cannot remove items from an array");
    }
}
