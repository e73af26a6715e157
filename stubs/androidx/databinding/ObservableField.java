// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served by the registry).
package androidx.databinding;

/** A value that tells its observers (bindings) when it is set to another object. */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
