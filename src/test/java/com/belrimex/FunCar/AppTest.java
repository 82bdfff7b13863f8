/*
 * Static helpers for Robolectric tests of the app against the local Server. They reset the server,
 * wait on the main looper, log in through LoginInteractorImp, sign up and act as other members
 * over HTTP, and bring up FunCarService with its binders registered for the screens. A test
 * usually calls freshServer, then logIn, then startService, because startService reads the user
 * saved in the shared preferences.
 */
package com.belrimex.FunCar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.belrimex.FunCar.mvp2.mode.login.OnLoginListener;
import com.belrimex.FunCar.mvp2.mode.login.imp.LoginInteractorImp;
import com.belrimex.FunCar.activity.chat.xmpp.XMPPHelperServiceAdapter;
import com.belrimex.FunCar.service.FunCarService;
import com.belrimex.FunCar.service.IXMPPHelperService;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Server;

/**
 * What the job tests share: the backend stand-in started fresh from its seed, waiting on the main
 * looper for replies (Volley and Rx deliver there), and the seed member logged in the way the
 * app logs in.
 */
public final class AppTest {

    /**
     * The seed member's phone; logIn() uses it together with PASSWORD.
     */
    public static final String PHONE = "13800000000";
    /**
     * The plain password. The HTTP helpers below take an md5 hex string instead, for example
     * md5(PASSWORD).
     */
    public static final String PASSWORD = "123456";

    private AppTest() {
    }

    public static void freshServer() {
        // Order matters: start, reset to the seed, then reopen clicks, so each test begins from
        // the same data with clickable views.
        Server.start();
        Server.reset();
        reopenClicks();
    }

    /**
     * ButterKnife drops every click after one until a runnable it posts to the main looper has
     * run; a test that ends on a click leaves that runnable in a looper the sandbox then resets,
     * and every later test's clicks would be dropped. Opens the clicks again.
     */
    public static void reopenClicks() {
        try {
            // Reflection on ButterKnife's private static field; if the field can't be found, the
            // test fails with an AssertionError.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static and shared by every debouncing
            // listener.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void until(String what, BooleanSupplier condition) {
        // A wall-clock deadline, so time spent in background threads counts toward the 20 s as
        // well.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("waited 20 s for " + what);
            }
            // idle runs the tasks due now on the main looper, and the short sleep gives network
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs whatever was posted alongside the satisfying reply, such as UI
        // updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view, then idles the main looper: ButterKnife's debouncing listener takes clicks
     * again only after its posted re-enable has run, and that flag outlives a test.
     */
    public static void click(View view) {
        // performClick runs the listeners synchronously; the idle then runs ButterKnife's posted
        // re-enable, so the next click counts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs the seed member in through the app's own login. */
    public static void logIn() {
        logIn(PHONE, PASSWORD);
    }

    /** Logs phone in through the app's own login. */
    public static void logIn(String phone, String password) {
        // Null until a callback fires, then "ok" on success or "failed: " plus the error text.
        final AtomicReference<String> result = new AtomicReference<>();
        new LoginInteractorImp().login(phone, password, new OnLoginListener() {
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
        // Comparing with "ok" puts the server's error text into the failure message.
        assertEquals("ok", result.get());
    }

    /**
     * The base of every HTTP helper; paths and query values are appended without encoding.
     */
    private static final String BASE = "http://api.service.example:8887/carCircle/";

    /**
     * Reads the whole body as UTF-8. A 4xx or 5xx answer makes getInputStream throw an
     * IOException.
     */
    public static String get(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Asks the backend for the action (path with its query) in phone's own session, as another member's app would; answers the HTTP code. */
    public static int atServer(String phone, String md5Password, String path) throws Exception {
        // Only opened here; getHeaderField on the next line sends the login request.
        HttpURLConnection login = (HttpURLConnection) new URL(BASE + "login?type=phone&phoneNumber=" + phone + "&password=" + md5Password).openConnection();
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection();
        // Sends only the cookie's name=value part before the first semicolon, so "sid=abc; Path=/"
        // becomes "sid=abc". A login with no cookie fails here.
        c.setRequestProperty("Cookie", login.getHeaderField("Set-Cookie").split(";")[0]);
        // getResponseCode sends the request and returns 4xx and 5xx codes without throwing, so
        // callers can assert refusals.
        return c.getResponseCode();
    }

    public static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Each byte becomes two lowercase hex digits, so 16 bytes give 32 characters, and a byte
        // 0x0a is written "0a", not "a".
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Signs up phone with the backend (which registers the chat account) and answers its userId. */
    public static String signUp(String phone, String md5Password, String nickname) throws Exception {
        get("signup?type=get_validate_code&phoneNumber=" + phone);
        get("signup?type=validate_phone&phoneNumber=" + phone + "&validateCode=" + Server.smsCode(phone));
        get("signup?type=signup_phone&phoneNumber=" + phone + "&password=" + md5Password + "&nickname=" + nickname);
        // The three sign-up steps above must run in order: request a code, validate with the code
        // Server.smsCode reports, then sign up. The userId is then read from a fresh login's XML
        // answer.
        Matcher m = Pattern.compile("<userId>([^<]+)</userId>")
                .matcher(get("login?type=phone&phoneNumber=" + phone + "&password=" + md5Password));
        // With no userId element the test fails instead of returning null.
        if (!m.find()) {
            fail("login after sign-up answers no userId");
        }
        return m.group(1);
    }

    /**
     * A plain chat client logged in to prosody as userId, once prosody takes its password (the
     * backend registers the account in the background).
     */
    public static XMPPConnection chatClient(String userId, String md5Password) throws Exception {
        // Retries for up to 30 s, because the chat account is registered in the background after
        // sign-up.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // A new connection for each attempt; a failed one is disconnected before the retry.
            XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 8886, "ubuntu"));
            try {
                c.connect();
                // The md5 string is the chat password, and "peer" is the resource name.
                c.login(userId, md5Password, "peer");
                return c;
            } catch (XMPPException e) {
                c.disconnect();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
    }

    /**
     * Starts FunCarService for the user the app is logged in as, waits until it is online, and
     * answers the screens' bindService with its helper binder (chat binders: bindChat).
     */
    public static ServiceController<FunCarService> startService() throws Exception {
        SharePreferenceUserInfoUtil prefs = new SharePreferenceUserInfoUtil(RuntimeEnvironment.getApplication());
        // Logs in once and disconnects only to wait until the chat server accepts this user's
        // password, so the service's own login doesn't fail.
        chatClient(prefs.getUserId(), prefs.getPassWord()).disconnect();
        // startCommand(0, 1) starts the service with no flags and start id 1.
        ServiceController<FunCarService> controller = Robolectric.buildService(FunCarService.class).create().startCommand(0, 1);
        // An intent without data selects the helper binder, which the adapter below polls.
        IBinder helper = controller.get().onBind(new Intent());
        XMPPHelperServiceAdapter adapter = new XMPPHelperServiceAdapter(IXMPPHelperService.Stub.asInterface(helper));
        // Polls isOnline through the binder while the main looper runs the service's posted work.
        until("FunCarService online", adapter::isOnline);
        // Registered by component name, so any later bindService to FunCarService receives this
        // binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FunCarService.class), helper);
        // The caller owns the controller, for example to destroy the service at the end of the
        // test.
        return controller;
    }

    /** Whether the backend stand-in holds userId among circle 100's members. */
    @SuppressWarnings("unchecked")
    public static boolean inCircle100(String userId) {
        // Unchecked cast: members is taken to be a list of maps that each hold a userId.
        for (Map<String, Object> m : (List<Map<String, Object>>) Server.record("circle", "circleId", "100").get("members")) {
            // String.valueOf lets an id stored as a number match the string userId.
            if (userId.equals(String.valueOf(m.get("userId")))) {
                return true;
            }
        }
        return false;
    }

    /** Answers a screen's bindService(intent) (an intent with a chat's JID as data) with the service's chat binder. */
    public static void bindChat(ServiceController<FunCarService> service, Intent intent) {
        // Registered for this particular intent, so a screen binding with a matching chat intent
        // receives this chat binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(RuntimeEnvironment.getApplication(), FunCarService.class), service.get().onBind(intent));
    }
}
