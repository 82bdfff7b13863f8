/*
 * Drives the register, reset-password and change-password screens in Robolectric against the
 * server that AppTest resets before each test, then checks the server's user table. Each test
 * fills fields through type, gets an SMS code from Server where needed, and waits with
 * AppTest.until for the next screen. The server is stopped once, after all tests in the class.
 */
package com.belrimex.FunCar.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.MD5Encryption;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Server;
import server.Tables;

/** The old account screens: register with the SMS code, reset the password, change it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RegisterScreensTest {

    @Before
    public void fresh() {
        AppTest.freshServer();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Scans the server's user table for the row whose phoneNumber matches and returns null if
     * there is none, so a missing account fails on the later get with a NullPointerException.
     */
    private static Map<String, Object> user(String phone) {
        for (Map<String, Object> u : Tables.rows("user")) {
            if (phone.equals(u.get("phoneNumber"))) {
                return u;
            }
        }
        return null;
    }

    /** Phone, SMS code from the server, then the code checked by the server. */
    private static void phoneAndCode(Activity a, String phone) {
        type(a, R.id.et_input_phonenum, phone);
        a.findViewById(R.id.btn_code).performClick();
        // The code exists at the server only after btn_code's request arrives, so it is polled
        // before being typed.
        AppTest.until("the SMS code", () -> Server.smsCode(phone) != null);
        type(a, R.id.et_input_code, Server.smsCode(phone));
        a.findViewById(R.id.btn_submit).performClick();
    }

    private static boolean started(Activity a, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each poll sees the next recorded start,
        // or null when there is none.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndIsLoggedIn() {
        String phone = "13900000077";
        RegisterOfSeccodeActivity register = Robolectric.buildActivity(RegisterOfSeccodeActivity.class).setup().get();
        phoneAndCode(register, phone);
        type(register, R.id.et_input_pwd, "abcdef");
        type(register, R.id.et_input_submit_pwd, "abcdef");
        register.findViewById(R.id.cb_agree).performClick();
        // The submit is clicked again on every poll until the pager reaches index 2, the nickname
        // page, so a click made before the screen was ready is retried.
        AppTest.until("the password page", () -> {
            register.findViewById(R.id.btn_submit_pwd).performClick();
            return ((android.support.v4.view.ViewPager) register.findViewById(R.id.register_viewPager)).getCurrentItem() == 2;
        });
        type(register, R.id.et_input_nickname, "小明");
        register.findViewById(R.id.btn_submit_register).performClick();
        AppTest.until("the main screen", () -> started(register, MainActivity.class));

        Map<String, Object> u = user(phone);
        // The server stores MD5Encryption's output for the typed password, not the text itself.
        assertEquals(MD5Encryption.encrypt("abcdef"), u.get("password"));
        assertEquals("小明", u.get("nickname"));
    }

    @Test
    public void aMemberResetsHisPasswordWithTheSmsCode() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // AppTest.PHONE is an existing account, so the code leads to the new-password page at
        // index 1.
        phoneAndCode(reset, AppTest.PHONE);
        AppTest.until("the new password page", () ->
                ((android.support.v4.view.ViewPager) reset.findViewById(R.id.register_viewPager)).getCurrentItem() == 1);
        type(reset, R.id.et_input_pwd, "654321");
        type(reset, R.id.et_input_submit_pwd, "654321");
        reset.findViewById(R.id.btn_submit_pwd).performClick();
        AppTest.until("the main screen", () -> started(reset, MainActivity.class));
        assertEquals(MD5Encryption.encrypt("654321"), user(AppTest.PHONE).get("password"));
    }

    @Test
    public void aLoggedInMemberChangesHisPassword() {
        // Changing the password needs a logged-in session, and the old password typed is
        // AppTest.PASSWORD.
        AppTest.logIn();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(change, R.id.et_prePassword, AppTest.PASSWORD);
        type(change, R.id.et_newPassword, "654321");
        type(change, R.id.et_newPasswordRepeat, "654321");
        change.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes once the change is done, and only then is the stored hash checked.
        AppTest.until("the change", change::isFinishing);
        assertEquals(MD5Encryption.encrypt("654321"), user(AppTest.PHONE).get("password"));
    }
}
