/*
 * Holds one observable CharSequence, null until set, for bound views.
 */
package app.selvevel.model;

import androidx.databinding.ObservableField;

public final class TextInputState {
    public final ObservableField<CharSequence> text = new ObservableField<>();
}
