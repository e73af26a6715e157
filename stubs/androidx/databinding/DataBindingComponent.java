// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served by the registry).
package androidx.databinding;

/**
 * Holder of instance binding adapters. The app has none, so no implementation exists and the
 * bindings are handed null (see DataBindingUtil.getDefaultComponent).
 */
public interface DataBindingComponent {
}
