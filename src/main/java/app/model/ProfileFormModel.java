/*
 * Binding model for a profile form. Each of its six fields is an observable string, so a bound
 * view refreshes whenever set() is called on one. The fields are final, so the same instances last
 * as long as the model.
 */
package app.model;

import androidx.databinding.ObservableField;

public final class ProfileFormModel {
    public final ObservableField<String> name = new ObservableField<String>();
    public final ObservableField<String> phone = new ObservableField<String>();
    public final ObservableField<String> email = new ObservableField<String>();
    public final ObservableField<String> address = new ObservableField<String>();
    public final ObservableField<String> city = new ObservableField<String>();
    public final ObservableField<String> zipCode = new ObservableField<String>();
}
