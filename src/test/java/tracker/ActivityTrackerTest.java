package tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The framework finishes its open screens from this list when a session ends. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    /** Robolectric keeps static state between tests, but gives each test a new Application. */
    @Before
    public void forgetEarlierApplication() throws Exception {
        Field registered = ActivityTracker.class.getDeclaredField("registered");
        registered.setAccessible(true);
        registered.setBoolean(null, false);
        Field activities = ActivityTracker.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
    }

    @Test
    public void listsCreatedActivitiesUntilDestroyed() {
        ActivityTracker.register(RuntimeEnvironment.getApplication());
        ActivityTracker.register(RuntimeEnvironment.getApplication());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        assertEquals(2, ActivityTracker.getActivities().size());
        assertEquals(second.get(), ActivityTracker.getActivities().get(1));

        first.destroy();
        assertEquals(1, ActivityTracker.getActivities().size());
        second.destroy();
        assertTrue(ActivityTracker.getActivities().isEmpty());
    }
}
