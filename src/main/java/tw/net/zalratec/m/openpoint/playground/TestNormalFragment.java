package tw.net.zalratec.m.openpoint.playground;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.mobile.openpoint.base.BaseFragment;

/**
 * Test page that shows the name passed to newInstance.
 */
public class TestNormalFragment extends BaseFragment {

    public static TestNormalFragment newInstance(String name) {
        TestNormalFragment fragment = new TestNormalFragment();
        Bundle args = new Bundle();
        // The name goes into the argument bundle under the key "name".
        args.putString("name", name);
        fragment.setArguments(args);
        return fragment;
    }

    private String fragmentName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty string when T() returns null or has no "name" entry.
        fragmentName = getArguments() != null ? getArguments().getString("name", "") : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.test_fragment_normal, container, false);
    }

    @Override
    public void onViewCreated(View View, Bundle savedInstanceState) {
        super.onViewCreated(View, savedInstanceState);
        ((TextView)View.findViewById(R.id.text)).setText(fragmentName);
    }
}
