package tortefen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.NonAgeAdapter;
import app.auth.ViewActionListener;
import app.base2.BaseActivity2;
import app.navigation.NextPageAction;
import base.BaseFragment;
import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkFragmentMinorChoosePageBinding;

/**
 * First minor-review step: lists the user's minor accounts (GetNonAgelist). A single account is
 * chosen directly unless skipAutoSelect is set; choosing opens the agreement step.
 */
public final class MinorChooseFragment extends BaseFragment
        implements ViewActionListener, NonAgeListContext.NonAgeHost, NonAgeAdapter.OnNonAgeClickListener {

    public static final String TAG = "MinorChooseFragment";

    /** Size of the last list received. Static: shared by every instance. */
    public static int nonAgeCount;
    /**
     * Set once an account was chosen, so coming back to this step shows the list instead of
     * choosing the single account again. It is cleared when the screen that chose is gone.
     */
    public static boolean skipAutoSelect;

    public IcpSdkFragmentMinorChoosePageBinding binding;
    public NonAgeAdapter adapter;
    public NonAgeListContext listContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = IcpSdkFragmentMinorChoosePageBinding.inflate(inflater, container, false);
        adapter = new NonAgeAdapter(this);
        binding.rvMinorName.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMinorName.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadNonAgeList();
    }

    /** Requests the minor list; NonAgeListCallback fills the adapter or selects the only entry. */
    public final void loadNonAgeList() {
        listContext = new NonAgeListContext(requireContext(), requireActivity(), this);
        listContext.call = new NonAgeListCall();
        listContext.apiClient.subscribe(
                listContext.apiClient.execute(listContext.call, new NonAgeListRequest(listContext)),
                new NonAgeListCallback(listContext, requireContext()));
    }

    /** Opens the agreement step for the chosen minor. */
    public final void selectNonAge(NonAge nonAge) {
        if (!skipAutoSelect) {
            skipAutoSelect = true;
            requireActivity().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    skipAutoSelect = false;
                }
            });
        }
        Bundle args = new Bundle();
        args.putSerializable("NonAge", nonAge);
        ((BaseActivity2) requireActivity()).onEventDispatched(NextPageAction.goToNextMinorCheckAgreement, args);
    }

    @Override
    public void onNonAgeClick(NonAge nonAge) {
        selectNonAge(nonAge);
    }

    /** Back on the first step leaves the screen. */
    @Override
    public void onCancel() {
        requireActivity().finish();
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onViewClick(View v) {
    }
}
