package usercode;

import androidx.databinding.ObservableField;

/**
 * The recovered user code the page shows, and the login token its next step needs.
 */
public class ShowUserCodeModel {
    public final ObservableField<String> userCode = new ObservableField<>();
    public String loginTokenId;
}
