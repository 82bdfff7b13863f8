package com.belrimex.FunCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.belrimex.FunCar.mvp2.mode.login.OnLoginListener;
import com.belrimex.FunCar.mvp2.mode.login.imp.LoginInteractorImp;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import server.Server;

/**
 * What the job tests share: the backend stand-in started fresh from its seed, waiting on the main
 * looper for replies (Volley and Rx deliver there), and the seed member logged in the way the
 * app logs in.
 */
public final class AppTest {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private AppTest() {
    }

    public static void freshServer() {
        Server.start();
        Server.reset();
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited 20 s for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, then idles the main looper: ButterKnife's debouncing listener takes clicks
     * again only after its posted re-enable has run, and that flag outlives a test.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed member in through the app's own login. */
    public static void logIn() {
        final AtomicReference<String> result = new AtomicReference<>();
        new LoginInteractorImp().login(PHONE, PASSWORD, new OnLoginListener() {
            @Override
            public void onLoginSuccess() {
                result.set("ok");
            }

            @Override
            public void onLoginFailed(String error) {
                result.set("failed: " + error);
            }
        });
        until("the login", () -> result.get() != null);
        assertEquals("ok", result.get());
    }
}
