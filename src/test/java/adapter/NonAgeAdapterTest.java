package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import tw.com.quanodex.weldefen.framework.api.res.model.item.NonAge;
import tw.com.quanodex.weldefen.framework.databinding.IcpSdkListItemMinorNameBindingImpl;
import tw.net.zalratec.m.openpoint.R;

/** Minor-review choose step: one row a minor, showing the name; a tap reports that minor. */
@RunWith(RobolectricTestRunner.class)
public class NonAgeAdapterTest {

    @Test
    public void showsNamesAndReportsTheTappedMinor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<NonAge> tapped = new AtomicReference<>();
        NonAgeAdapter adapter = new NonAgeAdapter(tapped::set);
        assertEquals(0, adapter.getItemCount());

        NonAge first = new NonAge();
        first.setTeenagersCName("王小明");
        NonAge second = new NonAge();
        second.setTeenagersCName("李小華");
        adapter.items = Arrays.asList(first, second);
        adapter.refresh();
        assertEquals(2, adapter.getItemCount());

        // The row binding is built straight from the inflated row, as the app's binder mapper
        // would build it.
        View row = LayoutInflater.from(activity).inflate(R.layout.icp_sdk_list_item_minor_name, new FrameLayout(activity), false);
        NonAgeAdapter.Holder holder = new NonAgeAdapter.Holder(new IcpSdkListItemMinorNameBindingImpl(null, row));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("李小華", holder.binding.tvName.getText().toString());
        holder.binding.getRoot().performClick();
        assertSame(second, tapped.get());

        // A null list (no minors) shows no rows.
        adapter.items = null;
        adapter.refresh();
        assertEquals(0, adapter.getItemCount());
    }
}
