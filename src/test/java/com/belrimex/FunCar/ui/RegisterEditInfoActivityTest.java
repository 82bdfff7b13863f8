/*
 * Completes a sign-up for a new phone number through the nickname screen. First the number is
 * prepared directly through AccountsApiImpl: a code is sent, changePassword then runs with the
 * code the server issued, and the test waits for its success callback. The screen then receives
 * the phone, password and code as extras, along with a nickname and the girl option. It must start
 * MainActivity, and the server's user row for the number must hold the nickname and the MD5 of the
 * password.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.net.impl.AccountsApiImpl;
import com.belrimex.FunCar.util.MD5Encryption;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import server.Server;
import server.Tables;

/** The older last register step: with a number the server has checked, the nickname completes the sign-up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RegisterEditInfoActivityTest {

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void theNicknameCompletesTheSignUpAndLogsIn() {
        AppTest.freshServer();
        String phone = "13900000088";
        AccountsApiImpl accounts = new AccountsApiImpl();
        AtomicBoolean checked = new AtomicBoolean();
        // changePassword runs only inside the send callback, so Server.smsCode is read after the
        // code was sent. Both error callbacks are empty, so a failure shows only as the wait below
        // never being met.
        accounts.sendVerificationCode(phone, data -> accounts.changePassword(phone, Server.smsCode(phone),
                ok -> checked.set(true), error -> { }), error -> { });
        AppTest.until("the number checked", checked::get);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterEditInfoActivity.class)
                .putExtra("phoneNum", phone).putExtra("passWord", "abcdef").putExtra("validateCode", Server.smsCode(phone));
        RegisterEditInfoActivity edit = Robolectric.buildActivity(RegisterEditInfoActivity.class, intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("小红");
        edit.findViewById(R.id.rl_girl).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // ButterKnife takes one click per frame
        edit.findViewById(R.id.btn_complete).performClick();
        // A one-element array lets the lambda keep the started intent, because a lambda can
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        AppTest.until("the main screen", () -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        Map<String, Object> user = null;
        for (Map<String, Object> u : Tables.rows("user")) {
            if (phone.equals(u.get("phoneNumber"))) {
                user = u;
            }
        }
        assertEquals("小红", user.get("nickname"));
        assertEquals(MD5Encryption.encrypt("abcdef"), user.get("password"));
    }
}
