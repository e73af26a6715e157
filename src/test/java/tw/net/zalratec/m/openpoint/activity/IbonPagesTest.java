package tw.net.zalratec.m.openpoint.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tw.net.zalratec.m.openpoint.activity_ibon.IbonOuterPrintFacadeActivity;
import tw.net.zalratec.m.openpoint.activity_ibon.IbonServiceWebOuterPrintActivity;
import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/** ibon pages opened from outside the services tab: printing a file shared from another app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplication.class, qualifiers = "w360dp-h640dp-xxhdpi")
public class IbonPagesTest extends StartHarness {

    @Test
    public void fileSharedFromAnotherAppOpensThePrintPage() throws Exception {
        signIn("M100");
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "ticket.png");
        byte[] content = {1, 2, 3, 4};
        Files.write(photo.toPath(), content);
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
        List<ResolveInfo> takers = app.getPackageManager().queryIntentActivities(share, 0);
        assertEquals(IbonOuterPrintFacadeActivity.class.getName(), takers.get(0).activityInfo.name);

        // The system hands the shared stream on as the intent's clip data.
        share.setClassName(app, takers.get(0).activityInfo.name).migrateExtraStreamToClipData(app);
        IbonOuterPrintFacadeActivity facade = Robolectric.buildActivity(IbonOuterPrintFacadeActivity.class, share).setup().get();
        settle();
        Intent relaunch = shadowOf(facade).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, relaunch).setup().get();
        settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        settle();

        Intent print = shadowOf(main).getNextStartedActivity();
        assertEquals(IbonServiceWebOuterPrintActivity.class.getName(), print.getComponent().getClassName());
        GoPageModel page = print.getParcelableExtra("intent_key_go_page");
        assertEquals("IBOAAOUTPRIN", page.getCode());
        assertEquals(1, page.getItems().size());
        File copy = new File(page.getItems().get(0));
        assertTrue(copy.getName().startsWith("ticket"));
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
    }
}
