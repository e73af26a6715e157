package contact;

import androidx.databinding.ObservableField;

/**
 * The contact page's app version line.
 */
public class ContactUsModel {
    public final ObservableField<String> versionName = new ObservableField<>();
}
