/*
 * Logs an existing member in from account input through the password screen to main, then checks
 * the stored session against the server's users: the saved cookie must map back to the stored user
 * id, and that id must be the one the server holds for the phone. The screen helpers come from
 * RegisterTest.
 */
package com.belrimex.FunCar.ui2.login;

import static com.belrimex.FunCar.ui2.login.RegisterTest.accountInput;
import static com.belrimex.FunCar.ui2.login.RegisterTest.next;
import static com.belrimex.FunCar.ui2.login.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.Users;

/** Log in: account input with a known phone, the password, then main with the session kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class LoginTest {

    @Before
    public void server() {
        AppTest.freshServer();
    }

    @Test
    public void aMemberLogsInWithThePasswordAndKeepsTheSession() {
        // A phone the server knows leads to the password screen rather than sign-up.
        Intent toPassword = next(accountInput(AppTest.PHONE), "the password screen");
        assertEquals(PasswordInputActivity.class.getName(), toPassword.getComponent().getClassName());

        Activity password = Robolectric.buildActivity(PasswordInputActivity.class, toPassword).setup().get();
        type(password, R.id.et_input_pwd, AppTest.PASSWORD);
        AppTest.click(password.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), next(password, "main").getComponent().getClassName());

        SharePreferenceUserInfoUtil user = new SharePreferenceUserInfoUtil(password);
        assertTrue(user.isLogin());
        // The cookie saved in app-info preferences is looked up on the server, so the session the
        // app holds belongs to the stored user.
        assertEquals(user.getUserId(), Users.ofSession(new SharePreferenceAppInfoUtil(password).getCookie()));
        // Together with the check above, this ties the stored id to the phone typed at the start.
        assertEquals(Users.byPhone(AppTest.PHONE).get("userId"), user.getUserId());
    }
}
