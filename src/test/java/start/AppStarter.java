package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.OpenPointStandInServer;
import tw.net.zalratec.m.openpoint.R;
import tw.net.zalratec.m.openpoint.activity.OPLoginActivity;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

/**
 * Starts the app the way a user opens it, in Robolectric, against the stand-in server: boots the
 * Application that the manifest names, opens the launcher activity, lets the app's own code go on
 * from there, and writes a screenshot of each screen it shows to target/screens/.
 *
 * On the login screen it signs in as a member of the stand-in server (-Dphone, -Dpassword; the
 * server holds that account).
 *
 * Run with: mvn test -Dtest=AppStarter [-Dopen=LINK] (LINK: a link the app's own deep links take).
 * It is no test (its name keeps it out of the default run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", application = GlobalApplication.class)
public class AppStarter {
    private static final int MAX_SCREENS = 8;
    private static final String PHONE = System.getProperty("phone", "0912345678");
    private static final String PASSWORD = System.getProperty("password", "openpoint");
    private static OpenPointStandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = OpenPointStandInServer.start(Integer.getInteger("port", 0));
        System.setProperty("openpoint.server", server.address());
        server.account(PHONE, PASSWORD).banners.add("welcome-gift");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String open = System.getProperty("open", "");
        if (!open.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(open));
        }
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            Activity activity = open(intent);
            File png = new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
            screenshot(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + activity.getClass().getName() + " -> " + png);
            if (activity instanceof OPLoginActivity) {
                ((EditText) activity.findViewById(R.id.login_phone)).setText(PHONE);
                ((EditText) activity.findViewById(R.id.login_password)).setText(PASSWORD);
                activity.findViewById(R.id.login_submit).performClick();
                for (int i = 0; i < 100 && OPLoginActivity.iboSettingLoading; i++) {
                    settle();
                }
            }
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                // A screen of another app (a browser, a store page): the app hands the user over.
                System.out.println("handed to another app: " + intent);
                intent = null;
            }
        }
        System.out.println("CALLS " + server.calls());
    }

    /** Creates, starts and resumes the activity the intent names, then lets its work run. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no such screen: " + intent.getComponent(), e);
        }
    }

    /** Runs what the main looper holds and waits a little for replies from the server. */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void screenshot(View root, File png) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
