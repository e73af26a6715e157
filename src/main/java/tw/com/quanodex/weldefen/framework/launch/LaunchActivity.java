/*
 * Sets the launch layout through data binding. It then creates one AuthStatusFields instance and
 * hands that same instance both to a new AuthSession presenter and to the binding. The binding
 * receives the presenter as well, so bound views can reach both objects.
 */
package tw.com.quanodex.weldefen.framework.launch;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base2.BaseActivity2;
import app.res.ResourceIdBlockE;
import app.biometric.AuthSession;
import app.biometric.AuthStatusFields;

import tw.com.quanodex.weldefen.framework.databinding.IcpSdkActivityLaunchBinding;

public class LaunchActivity extends BaseActivity2 {

    public IcpSdkActivityLaunchBinding binding;
    public AuthStatusFields viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = DataBindingUtil.setContentView(this, ResourceIdBlockE.activityLaunch);
        this.viewModel = new AuthStatusFields();

        AuthSession presenter = new AuthSession(this, viewModel);
        binding.setPresenter(presenter);
        binding.setViewModel(viewModel);
    }
}
