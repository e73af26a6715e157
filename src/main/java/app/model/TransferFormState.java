/*
 * Binding state with five observable strings plus plain checked and note fields. Only the
 * observable fields notify bound views when they change.
 */
package app.model;

import androidx.databinding.ObservableField;

public final class TransferFormState {
    public final ObservableField<String> title = new ObservableField<String>();
    public final ObservableField<String> subtitle = new ObservableField<String>();
    public final ObservableField<String> amount = new ObservableField<String>();
    public final ObservableField<String> date = new ObservableField<String>();
    public final ObservableField<String> status = new ObservableField<String>();
    public boolean checked;
    public String note;
}
