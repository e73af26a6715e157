/*
 * Groups four observable text fields that the API observers and the auth callback write to; any
 * bound view refreshes whenever a field is set.
 */
package app.biometric;

import androidx.databinding.ObservableField;

public final class AuthStatusFields {
	// 生物辨識處理狀態文字 ObservableField
	public final ObservableField<String> primaryStatus = new ObservableField<>();
	public final ObservableField<String> secondaryStatus = new ObservableField<>();
	public final ObservableField<String> thirdStatus = new ObservableField<>();
	public final ObservableField<String> authStatus = new ObservableField<>();
}
