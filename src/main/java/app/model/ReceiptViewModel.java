/*
 * Binding model for a receipt row with four observable strings. The note and selected fields are
 * plain, so changing them triggers no view refresh.
 */
package app.model;

import androidx.databinding.ObservableField;

public final class ReceiptViewModel {
    public final ObservableField<String> title = new ObservableField<String>();
    public final ObservableField<String> subtitle = new ObservableField<String>();
    public final ObservableField<String> amount = new ObservableField<String>();
    public final ObservableField<String> date = new ObservableField<String>();
    public String note;
    public boolean selected;
}
