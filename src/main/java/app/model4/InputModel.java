/*
 * Bindable holder for a message's subject, creation date and type, plus its id as a nullable plain
 * field.
 */
package app.model4;

import androidx.databinding.ObservableField;

public final class InputModel {
    public final ObservableField<String> subject = new ObservableField<>();
    public final ObservableField<String> createDate = new ObservableField<>();
    public final ObservableField<String> msgType = new ObservableField<>();
    public Long msgId;
}
