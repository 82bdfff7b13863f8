/*
 * Builds the AppStart splash with an explicit intent, lets three seconds of main-looper time pass
 * so its delayed hand-off runs, and reads which activity it started. The same helper is called
 * before and after AppTest.logIn, so the login state is the only difference between the two
 * checks.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.ui.visitor.VisitorGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The older splash, started by its intent: the guest home at first, main once logged in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AppStartTest {

    private String next() {
        AppStart splash = Robolectric.buildActivity(AppStart.class,
                new Intent(RuntimeEnvironment.getApplication(), AppStart.class)).setup().get();
        // idleFor advances the looper clock by 3 s, running every task posted with a delay up to
        // that point.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theGuestHomeAtFirstThenMainOnceLoggedIn() {
        AppTest.freshServer();
        assertEquals(VisitorGoodsActivity.class.getName(), next());
        AppTest.logIn();
        assertEquals(MainActivity.class.getName(), next());
    }
}
