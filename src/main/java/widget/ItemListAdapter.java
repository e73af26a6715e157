/*
 * Adapter over a list that hides the element at skipPosition. The skip does not apply when
 * skipping is disabled or when the list has a single element. For items [A,B,C] with skipPosition
 * 1, getCount returns 2, getItem(0) returns A and getItem(1) returns C. getRawItem ignores the
 * skip.
 */
package widget;

import android.content.Context;

import java.util.List;

public class ItemListAdapter<T> extends BaseTextAdapter {
    private final List<T> items;

    public ItemListAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        int size = this.items.size();
        // Hide the skipped item only when there is more than one item to choose from
        if (size > 1 && !isSkipDisabled()) {
            return size - 1;
        }
        return size;
    }

    @Override
    public T getItem(int i) {
        if (isSkipDisabled()) {
            return this.items.get(i);
        }
        // A single-element list is shown without a skip, which matches getCount returning 1 for
        // it.
        if (i < getSkipPosition() || this.items.size() == 1) {
            return this.items.get(i);
        }
        return this.items.get(i + 1);
    }

    @Override
    public T getRawItem(int i) {
        return this.items.get(i);
    }

    @Override
    public List<T> getItems() {
        return this.items;
    }
}
