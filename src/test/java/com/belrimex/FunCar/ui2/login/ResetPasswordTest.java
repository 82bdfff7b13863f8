/*
 * Resets a member's password from the password screen's forgot link: the reset screen asks the
 * server for an SMS code, takes that code and a new password, and finishes with OK. The same
 * password screen is then used for two logins, where the old password is refused and the new one
 * accepted.
 */
package com.belrimex.FunCar.ui2.login;

import static com.belrimex.FunCar.ui2.login.RegisterTest.next;
import static com.belrimex.FunCar.ui2.login.RegisterTest.type;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Reset password from the password screen: the old password fails afterwards, the new one works. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ResetPasswordTest {

    private static void logIn(Activity password, String text) {
        EditText input = (EditText) password.findViewById(R.id.et_input_pwd);
        // Clears the field first, because type only appends and this screen is reused for the
        // second login.
        input.setText("");
        type(password, R.id.et_input_pwd, text);
        AppTest.click(password.findViewById(R.id.btn_login));
    }

    @Test
    public void theNewPasswordReplacesTheOld() {
        // The server is reset at the start of the test itself, so the member's password is
        // AppTest.PASSWORD until the reset below.
        AppTest.freshServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PasswordInputActivity.class);
        // The password screen is opened directly with the phone extra instead of through account
        // input.
        intent.putExtra("phoneNum", AppTest.PHONE);
        Activity password = Robolectric.buildActivity(PasswordInputActivity.class, intent).setup().get();
        AppTest.click(password.findViewById(R.id.tv_forget_password));
        // The forgot link starts the reset screen without a server round trip, so the intent is
        // read without waiting.
        Intent toReset = shadowOf(password).getNextStartedActivity();
        assertEquals(ResetPassword2Activity.class.getName(), toReset.getComponent().getClassName());

        Activity reset = Robolectric.buildActivity(ResetPassword2Activity.class, toReset).setup().get();
        AppTest.click(reset.findViewById(R.id.btn_verify_code));
        // The code is requested asynchronously; waiting until the server holds one for the phone
        // keeps a null code from being typed.
        AppTest.until("the SMS code", () -> Server.smsCode(AppTest.PHONE) != null);
        type(reset, R.id.et_verify_code, Server.smsCode(AppTest.PHONE));
        type(reset, R.id.et_input_pwd, "654321");
        AppTest.click(reset.findViewById(R.id.btn_next_step));
        // The screen finishing with RESULT_OK is taken as the server having accepted the new
        // password.
        AppTest.until("the reset", reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());

        logIn(password, AppTest.PASSWORD);
        // The refusal toast comes with the server's reply, so it is polled for.
        AppTest.until("the refusal", () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        logIn(password, "654321");
        // The new password takes the member through to main.
        assertEquals(MainActivity.class.getName(), next(password, "main").getComponent().getClassName());
    }
}
