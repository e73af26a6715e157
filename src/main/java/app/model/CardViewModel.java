/*
 * Binding model that holds a VerifySecurityProcess, its back type, a VerifySecurityType and a card
 * id, plus one observable title. The ClickDebouncer passed to the constructor stays in a public
 * field that can be reassigned.
 */
package app.model;

import androidx.databinding.ObservableField;

import app.auth.ClickDebouncer;
import security.VerifySecurityBackType;
import security.VerifySecurityType;
import security.VerifySecurityProcess;

public final class CardViewModel {
    public VerifySecurityProcess card;
    public VerifySecurityBackType detail;
    public final ObservableField<String> title = new ObservableField<String>();
    public VerifySecurityType holder;
    public String cardId;
    public ClickDebouncer state;

    public CardViewModel(ClickDebouncer state) {
        this.state = state;
    }
}
