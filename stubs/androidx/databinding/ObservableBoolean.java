// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served by the registry).
package androidx.databinding;

/** A boolean that tells its observers (bindings) when it changes. */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
