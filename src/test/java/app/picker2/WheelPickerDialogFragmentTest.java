package app.picker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.aigestudio.wheelpicker2.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.view.picker.KeyList;

/** The bottom wheel picker that screens open through PickerDialogBuilder (city and district, say). */
// TODO(lead): drop the Application override once GlobalApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WheelPickerDialogFragmentTest {

    public static class HostActivity extends AppCompatActivity implements WheelPickerDialogFragment.PickerCallback {
        final List<Object> events = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPickerComplete(String pickerId, List<String> values, ArrayList<Integer> indexes) {
            events.add(pickerId);
            events.add(values);
            events.add(indexes);
        }

        @Override
        public void onPickerDismiss(String pickerId) {
            events.add("dismiss:" + pickerId);
        }
    }

    @Test
    public void gearedWheelsFollowTheFirstWheelAndCompleteReportsTheChoice() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ArrayList<KeyList> cities = new ArrayList<>(Arrays.asList(
                new KeyList("Taipei", Arrays.asList("Da-an", "Xinyi")),
                new KeyList("Kaohsiung", Arrays.asList("Zuoying", "Sanmin", "Lingya"))));
        WheelPickerDialogFragment picker = WheelPickerDialogFragment.newInstance(
                "city", cities, new ArrayList<>(Arrays.asList(1, 2)), null, 2, true);
        picker.show(activity.getSupportFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();

        View root = picker.getView();
        WheelPicker first = root.findViewById(R.id.picker_1);
        WheelPicker second = root.findViewById(R.id.picker_2);
        WheelPicker third = root.findViewById(R.id.picker_3);
        assertEquals(Arrays.asList("Taipei", "Kaohsiung"), first.getData());
        assertEquals(1, first.getCurrentItemPosition());
        assertEquals(cities.get(1).getValues(), second.getData());
        assertEquals(2, second.getCurrentItemPosition());
        assertEquals(View.GONE, third.getVisibility());

        // The user turns the first wheel to Taipei: the second wheel now lists its districts.
        first.setSelectedItemPosition(0);
        picker.onItemSelected(first, "Taipei", 0);
        assertEquals(cities.get(0).getValues(), second.getData());

        root.findViewById(R.id.btn_picker_complete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("city", activity.events.get(0));
        assertEquals(Arrays.asList("Taipei", "Xinyi"), activity.events.get(1));
        assertEquals(Arrays.asList(0, 1), activity.events.get(2));
        assertEquals("dismiss:city", activity.events.get(3));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
    }
}
