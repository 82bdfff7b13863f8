/*
 * Follows a member from the account screen to the old password login. Entering a registered phone
 * number and tapping next must start LoginActivity, which the test then builds from that intent,
 * fills with the password and submits. The test checks that the main screen is started and that
 * the user prefs mark the session as logged in with that phone number. The server is stopped once,
 * after all tests of the class.
 */
package com.belrimex.FunCar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.AccountActivity;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Server;

/** The old login: the account screen sends a member's number to it, and it logs the member in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginActivityTest {

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void theAccountScreenLeadsAMemberToTheOldLoginWhichLogsHimIn() {
        AppTest.freshServer();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.et_phone)).setText(AppTest.PHONE);
        account.findViewById(R.id.btn_next).performClick();
        Intent[] next = new Intent[1];
        // The next screen starts only after the account screen hears from the server, so the check
        // polls; the one-element array lets the lambda keep the intent it found.
        AppTest.until("the login screen", () -> (next[0] = shadowOf(account).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(AppTest.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(AppTest.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // The wait ends when the login screen finishes itself after the server's answer.
        AppTest.until("the login", login::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // Reads back the prefs that the login wrote, through a fresh helper on the same context.
        SharePreferenceUserInfoUtil user = new SharePreferenceUserInfoUtil(login);
        assertTrue(user.isLogin());
        assertEquals(AppTest.PHONE, user.getPhoneNum());
    }
}
