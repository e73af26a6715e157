/*
 * Builds an ItemListAdapter over three strings and skips position 1. The count must drop to two,
 * and view position 1 must now show the third item, "c". The row must come from the layout the
 * adapter names by literal ids, so its id equals TextViewIds.item_text.
 */
package widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** The list rows come from the aapt-built layout that the adapter names by its literal ids. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class ItemListAdapterTest {

    @Test
    public void skippedItemIsHiddenAndRowsInflateFromTheLiteralLayout() {
        Application app = RuntimeEnvironment.getApplication();
        ItemListAdapter<String> adapter = new ItemListAdapter<>(app, Arrays.asList("a", "b", "c"));
        // Skipping index 1 ("b") shifts later items down: adapter position 1 then maps to list
        // index 2.
        adapter.setSkipPosition(1);

        assertEquals(2, adapter.getCount());
        // A null convertView forces a fresh inflation; a FrameLayout is enough as the parent that
        // supplies layout params.
        TextView row = (TextView) adapter.getView(1, null, new FrameLayout(app));
        assertEquals(TextViewIds.item_text, row.getId());
        assertEquals("c", row.getText().toString());
    }
}
