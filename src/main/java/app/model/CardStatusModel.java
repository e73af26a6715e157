/*
 * Binding model for one SecurityPasswordType entry. Its five observable fields drive the bound
 * view's text, count and selection, and they notify the view when set. The cardInfo and enabled
 * fields are plain, so changing them raises no notification.
 */
package app.model;

import androidx.databinding.ObservableField;

import security.SecurityPasswordType;

public final class CardStatusModel {
    public SecurityPasswordType cardInfo;
    public final ObservableField<String> title = new ObservableField<String>();
    public final ObservableField<Integer> count = new ObservableField<Integer>();
    public final ObservableField<Boolean> selected = new ObservableField<Boolean>();
    public final ObservableField<String> label = new ObservableField<String>();
    public final ObservableField<String> hint = new ObservableField<String>();
    public boolean enabled;
}
