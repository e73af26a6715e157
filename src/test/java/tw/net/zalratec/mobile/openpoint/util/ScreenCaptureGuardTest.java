package tw.net.zalratec.mobile.openpoint.util;

import static org.junit.Assert.assertEquals;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.preferences.AppPreferences;
import tw.net.zalratec.m.openpoint.activity.UsageNoticeDetailActivity;

/** The screen-capture guard: every screen that resumes is secured unless the member allowed capture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class)
public class ScreenCaptureGuardTest {

    private static int secure(ActivityController<UsageNoticeDetailActivity> screen) {
        return screen.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE;
    }

    @Test
    public void resumedScreensAreSecuredUntilCaptureIsAllowed() {
        ActivityController<UsageNoticeDetailActivity> screen =
                Robolectric.buildActivity(UsageNoticeDetailActivity.class).setup();
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure(screen));

        AppPreferences.setScreenCapEnabled(true);
        screen.pause().resume();
        assertEquals(0, secure(screen));

        AppPreferences.setScreenCapEnabled(false);
        screen.pause().resume();
        assertEquals(WindowManager.LayoutParams.FLAG_SECURE, secure(screen));
    }
}
