/*
 * Binding model that pairs a VerifySecurityProcess and its VerifySecurityBackType with an
 * observable header. The ClickDebouncer is passed to the constructor and stays in a public field
 * that can be replaced later.
 */
package app.model;

import androidx.databinding.ObservableField;

import app.auth.ClickDebouncer;
import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

public final class CardPresenterModel {
    public VerifySecurityProcess card;
    public VerifySecurityBackType detail;
    public final ObservableField<String> header = new ObservableField<String>();
    public ClickDebouncer state;

    public CardPresenterModel(ClickDebouncer state) {
        this.state = state;
    }
}
