/*
 * Dialog state for data binding: title, content and visibility notify bound views when set, while
 * errorMessage is a plain field that notifies nothing.
 */
package app.selvevel.model;

import androidx.databinding.ObservableField;

public final class DialogState {
    public String errorMessage;
    public final ObservableField<String> titleText = new ObservableField<>();
    public final ObservableField<String> contentText = new ObservableField<>();
    public final ObservableField<Boolean> visible = new ObservableField<>();
}
