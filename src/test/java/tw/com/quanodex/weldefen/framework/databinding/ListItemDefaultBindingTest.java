package tw.com.quanodex.weldefen.framework.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import model.ItemInfo;
import tw.net.zalratec.m.openpoint.R;

/** A payment-service list row, inflated through the app's mapper chain and bound to its item. */
@RunWith(RobolectricTestRunner.class)
public class ListItemDefaultBindingTest {

    @Test
    public void rowShowsTheTitleOfAnOpenItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IcpSdkListItemDefaultBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.icp_sdk_list_item_default, null, false);
        ItemInfo item = new ItemInfo();
        item.title = "Top up";
        binding.setItemInfo(item);
        binding.executePendingBindings();
        assertEquals("Top up", binding.itemName.getText().toString());
        assertEquals(View.VISIBLE, binding.itemLayout.getVisibility());
        assertEquals(View.GONE, binding.itemLayoutClose.getVisibility());
    }
}
