/*
 * Observable fields for a form screen's data binding; each ObservableField notifies bound views
 * when set. message is a CharSequence so styled text can be held, and the Boolean fields are null,
 * not false, until set.
 */
package app.selvevel.model;

import androidx.databinding.ObservableField;

public final class FormViewModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<CharSequence> message = new ObservableField<>();
    public final ObservableField<String> subtitle = new ObservableField<>();
    public final ObservableField<String> hint = new ObservableField<>();
    public final ObservableField<Boolean> enabled = new ObservableField<>();
    public final ObservableField<String> buttonText = new ObservableField<>();
    public final ObservableField<Boolean> checked = new ObservableField<>();
    public final ObservableField<String> errorText = new ObservableField<>();
    public final ObservableField<Boolean> visible = new ObservableField<>();
}
