/*
 * Binding model that keeps user name and password text in two observable fields.
 */
package app.model;

import androidx.databinding.ObservableField;

public final class CredentialsModel {
    public final ObservableField<String> userName = new ObservableField<String>();
    public final ObservableField<String> password = new ObservableField<String>();
}
