package tw.net.zalratec.m.openpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import tw.net.zalratec.m.openpoint.R;

/** The confirm dialogs that BaseActivity and the fragments build with DialogBuilder. */
// TODO(lead): drop the Application override once GlobalApplication is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogBuilderTest {

    @Test
    public void showsTitleMessageAndButtonsAndRunsTheTappedButtonsListener() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        DialogBuilder builder = new DialogBuilder(activity)
                .setCancelable(false)
                .setTitle("Title")
                .setCenterMessage(true)
                .setMessageRes(R.string.no_internet_msg)
                .setNegativeButtonRes(R.string.dialog_btn_not_now)
                .setPositiveButtonRes(R.string.dialog_btn_try_try)
                .setNegativeListener((dialog, which) -> clicks.add(which))
                .setPositiveListener((dialog, which) -> clicks.add(which));
        builder.show2();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(builder.isShowing());
        assertEquals(activity.getString(R.string.no_internet_msg),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.dialog_btn_try_try),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.dialog_btn_not_now),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertFalse(Shadows.shadowOf(dialog).isCancelable());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(builder.isShowing());
    }
}
