/*
 * Pairs an observable CharSequence with a ClickDebouncer passed in at construction; host is not
 * final and may be reassigned.
 */
package app.selvevel.model;

import androidx.databinding.ObservableField;

import app.auth.ClickDebouncer;

public final class ViewModelHolder {
    public final ObservableField<CharSequence> text = new ObservableField<>();
    public ClickDebouncer host;

    public ViewModelHolder(ClickDebouncer host) {
        this.host = host;
    }
}
