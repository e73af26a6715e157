/*
 * Binding model for a transfer form with six observable strings, one of them a reference. The note
 * field is plain, so writing to it does not notify bound views.
 */
package app.model;

import androidx.databinding.ObservableField;

public final class TransferFormModel {
    public final ObservableField<String> title = new ObservableField<String>();
    public final ObservableField<String> subtitle = new ObservableField<String>();
    public final ObservableField<String> amount = new ObservableField<String>();
    public final ObservableField<String> date = new ObservableField<String>();
    public final ObservableField<String> status = new ObservableField<String>();
    public final ObservableField<String> reference = new ObservableField<String>();
    public String note;
}
