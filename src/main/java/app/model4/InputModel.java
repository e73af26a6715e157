package app.model4;

import androidx.databinding.ObservableField;

/**
 * Observable fields for data binding; updateTime is a boxed Long and starts null.
 */
public final class InputModel {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> content = new ObservableField<>();
    public final ObservableField<String> hint = new ObservableField<>();
    public Long updateTime;
}
