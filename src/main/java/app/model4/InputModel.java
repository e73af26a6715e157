package app.model4;

import androidx.databinding.ObservableField;

/**
 * A notification's header for data binding; msgId is a boxed Long and starts null.
 */
public final class InputModel {
    public final ObservableField<String> subject = new ObservableField<>();
    public final ObservableField<String> createDate = new ObservableField<>();
    public final ObservableField<String> msgType = new ObservableField<>();
    public Long msgId;
}
