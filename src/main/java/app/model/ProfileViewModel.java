/*
 * Binding model for a summary row. Title, subtitle, amount, date and status are observable
 * strings. The enabled, selected and note fields are plain, so changing them notifies no bound
 * view.
 */
package app.model;

import androidx.databinding.ObservableField;

public final class ProfileViewModel {
    public final ObservableField<String> title = new ObservableField<String>();
    public final ObservableField<String> subtitle = new ObservableField<String>();
    public final ObservableField<String> amount = new ObservableField<String>();
    public final ObservableField<String> date = new ObservableField<String>();
    public final ObservableField<String> status = new ObservableField<String>();
    public boolean enabled;
    public boolean selected;
    public String note;
}
