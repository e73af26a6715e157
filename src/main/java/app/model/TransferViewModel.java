/*
 * Binding model for one transfer row. The id, name, type, status and date fields are observable
 * strings that refresh bound views when set. The remaining fields, including the long timestamp
 * and the SmsVerifyType details, are plain and notify nothing.
 */
package app.model;

import androidx.databinding.ObservableField;

import security.dialog.SmsVerifyType;

public final class TransferViewModel {
    public final ObservableField<String> id = new ObservableField<String>();
    public final ObservableField<String> name = new ObservableField<String>();
    public final ObservableField<String> type = new ObservableField<String>();
    public final ObservableField<String> status = new ObservableField<String>();
    public final ObservableField<String> date = new ObservableField<String>();
    public String subtitle;
    public String amount;
    public long timestamp;
    public String note;
    public String label;
    public boolean selected;
    public String reason;
    public SmsVerifyType details;
}
