package tw.net.zalratec.m.openpoint.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.misc.CommonUtils;
import tw.net.zalratec.m.openpoint.R;

/** The full-screen loading indicator that BaseActivity shows while a request runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LoadingDialogTest {

    @Test
    public void showsFullScreenWithTheImageAtHalfTheShorterSide() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();

        assertTrue(dialog.isShowing());
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        ImageView image = dialog.findViewById(R.id.loadingImageView_2);
        int[] screen = CommonUtils.getScreenSize();
        int expected = Math.min(Math.min(screen[0], screen[1]) / 2, CommonUtils.dpToPx(300));
        assertEquals(expected, image.getLayoutParams().width);

        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }
}
