/*
 * Runs the account-input and reset-password presenters against Server over real requests, with
 * views that only record which methods were called. Server starts once per class and is reset
 * before each test. await idles the main looper until a recorded call shows up, so callbacks
 * posted there get delivered.
 */
package com.belrimex.FunCar.mvp2.presenter.login.imp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.mvp2.view.login.AccountInputView;
import com.belrimex.FunCar.mvp2.view.login.ResetPassword2View;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Server;

/** The phone step and the password reset against the backend stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginFlowTest {
    private static final String MEMBER = "13800000000";

    /**
     * Names of the methods called on any recording view, in order. A copy-on-write list, so adds
     * from any thread never clash with await's contains checks.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() {
        Server.start();
    }


    @Before
    public void freshServer() {
        Server.reset();
    }

    /** A view that records the names of the methods the presenter calls. */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<T> type) {
        // Every method returns null, so only methods with object or void results can be called
        // through this proxy.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type},
                (proxy, method, args) -> calls.add(method.getName()) ? null : null);
    }

    /** Runs the main looper until the view got this call. */
    private void await(String call) throws InterruptedException {
        // Gives up after 20 seconds and polls every 10 ms; the final assert lists every call seen
        // so far.
        long end = System.currentTimeMillis() + 20000;
        while (!calls.contains(call) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(call + " not called; calls: " + calls, calls.contains(call));
    }

    @Test
    public void aNewNumberGetsASignUpCodeAndAMemberGoesToThePassword() throws Exception {
        new AccountInputPresenterImp(view(AccountInputView.class)).sendVerifyCode("13900000001");
        await("openRegister");
        assertNotNull(Server.smsCode("13900000001"));
        // The second presenter shares the calls list, so openPasswordInput must come from this
        // request and not from the first one.
        new AccountInputPresenterImp(view(AccountInputView.class)).sendVerifyCode(MEMBER);
        await("openPasswordInput");
    }

    @Test
    public void theNewPasswordIsSetOnlyWithTheRightCode() throws Exception {
        ResetPasswordPresenterImp reset = new ResetPasswordPresenterImp(view(ResetPassword2View.class));
        reset.getVerifyCode(MEMBER);
        await("startCountDown");
        // Prefixing x gives a code that cannot match the issued one.
        reset.resetPassword(MEMBER, "654321", "x" + Server.smsCode(MEMBER));
        await("showResetMessage");
        // Calls build up across steps, so the wrong code must have produced no finishReset at all.
        assertFalse(calls.contains("finishReset"));
        reset.resetPassword(MEMBER, "654321", Server.smsCode(MEMBER));
        await("finishReset");
    }
}
