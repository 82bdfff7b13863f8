/*
 * Starts the splash with the package's launcher intent and checks where it leads after three
 * seconds of simulated time: the newer guest home when no one is logged in, main after
 * AppTest.logIn. The guest test also waits for the advertisement address that the splash saves to
 * the app-info preferences.
 */
package com.belrimex.FunCar.ui2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.ui2.visitor.VisitorGoods3Activity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The splash under the launcher: an advertisement from the server, then the guest home or main. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppStartTest {

    @Before
    public void server() {
        AppTest.freshServer();
    }

    private Intent launch() {
        // Asks the package manager for the launcher intent, so the splash receives the same action
        // and categories a launcher would send.
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void theSplashShowsAnAdvertisementThenTheGuestHome() {
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class, launch()).setup().get();
        SharePreferenceAppInfoUtil appInfo = new SharePreferenceAppInfoUtil(splash);
        AppTest.until("the advertisement", () -> appInfo.getAdvertisingUrl().startsWith("funcar://"));
        // Advances the main looper's clock three seconds, so the splash's delayed move to the next
        // screen runs without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(VisitorGoods3Activity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberGoesFromTheSplashToMain() {
        // Logging in first is the only difference from the guest test, and it changes the splash's
        // target from the guest home to main.
        AppTest.logIn();
        AppStartActivity splash = Robolectric.buildActivity(AppStartActivity.class, launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
