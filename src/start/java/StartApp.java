/*
 * A Robolectric test used as a launcher. The server starts before the class's test runs. The
 * single test walks the chain of activities from the launch intent, running the main looper for
 * six seconds after each. It then prints the final screen's texts and writes a picture of it.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's runner (README, "Start"; run by stubs/start.sh through the Maven profile
 * "start", never by the tests). Boots the app as its manifest names it (the application, the
 * MAIN/LAUNCHER activity) with the backend stand-in running, lets the clock run past the splash,
 * follows each activity started until none is, and shows the screen reached: its activity, its
 * visible texts, and a PNG of it (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Before the application is made: MyApplication asks the server for the app's settings. */
    @BeforeClass
    public static void startServer() {
        server.Server.start();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());

        // The chain starts from the launch intent the package manager builds from the manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null) {
            // The class comes from the intent's component; asSubclass throws ClassCastException if
            // it is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("activity: " + type.getName());
            // setup drives create, start, postCreate, resume and visible, so the activity is on
            // screen before its delayed work runs.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Six seconds of looper time in 60 steps, so delayed starts within that span, such as
            // the splash's, are carried out.
            run(6);
            // Reset so the loop ends unless this activity started another.
            intent = null;
            // Drains every recorded start. The last one with a component wins; intents without one
            // are skipped, since the loop needs a class name.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) intent = next;
            }
        }

        System.out.println("screen reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        texts(root);
        // The qualifiers give a 720×1280 px screen, which is 360×640 dp at xhdpi's factor of 2.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's NATIVE graphics mode is what lets draw put real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must exist there.
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png);
    }

    /** Runs the main looper's clock on at the pace of real time, as the other threads (network) run. */
    private static void run(int seconds) throws InterruptedException {
        // Ten steps per second: 6 seconds means 60 rounds of 100 ms.
        for (int i = 0; i < seconds * 10; i++) {
            // The real sleep lets background threads make progress alongside looper time, so their
            // posted results are due when the looper idles.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void texts(View view) {
        // isShown also checks ancestors, so a hidden view's whole subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out of the dump.
            if (text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }
}
