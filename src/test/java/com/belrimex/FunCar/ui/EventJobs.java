/*
 * Holds helpers shared by the event tests. One binds the app's chat service for screens running
 * under Robolectric. Another taps a view and drains the main looper. A third creates a second
 * member through the test server's HTTP sign-up actions. `signUp` calls `get` three times in
 * order: request a code, validate it with the code the server reports for that phone, then sign up
 * with the hashed password and nickname.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.util.MD5Encryption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.Server;

/** What the event job tests share: the chat service bound, and a second member. */
public final class EventJobs {

    /**
     * Only static helpers; never instantiated.
     */
    private EventJobs() {
    }

    /** Hands the app's chat service to the screens that bind it, as the system would. */
    public static void bindChatService() {
        Application app = RuntimeEnvironment.getApplication();
        // The real service is created, and its binder is registered for its component, so a
        // screen's `bindService` call receives it.
        FunCarService service = Robolectric.buildService(FunCarService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FunCarService.class),
                service.onBind(new Intent(app, FunCarService.class)));
    }

    /** A tap; the looper then comes round, as ButterKnife's click listeners wait for it before the next tap. */
    public static void tap(View view) {
        // `performClick` returns true only when a click listener ran, so a view with no listener
        // fails here instead of silently doing nothing.
        assertEquals("tapped", true, view.performClick());
        // Runs the tasks queued on the main looper, so the click's posted work completes before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String get(String path) {
        try {
            // Requests go to the local test server under its /carCircle/ path.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Server.PORT + "/carCircle/" + path).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure, including an error status, which makes `getInputStream` throw, becomes
            // an assertion error naming the path.
            throw new AssertionError(path, e);
        }
    }

    /** Signs a member up through the server's own sign-up actions (password 123456). */
    public static void signUp(String phone, String nickname) {
        get("signup?type=get_validate_code&phoneNumber=" + phone);
        get("signup?type=validate_phone&phoneNumber=" + phone + "&validateCode=" + Server.smsCode(phone));
        // The nickname is URL-encoded because it is Chinese text; the password is sent hashed with
        // `MD5Encryption`.
        String reply = get("signup?type=signup_phone&phoneNumber=" + phone + "&password="
                + MD5Encryption.encrypt(AppTest.PASSWORD) + "&nickname=" + URLEncoder.encode(nickname, StandardCharsets.UTF_8));
        // The server's reply is included in the message when it lacks "SUCCESS".
        assertEquals("signed up: " + reply, true, reply.contains("SUCCESS"));
    }

}
