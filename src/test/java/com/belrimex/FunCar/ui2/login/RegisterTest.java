/*
 * Signs a new phone up across account input, sign-up and nickname screens, checking the
 * password-length and empty-nickname toasts on the way, then checks the user the server stored. It
 * also holds the helpers the other login tests import: type enters text key by key, next polls for
 * the next started screen, and accountInput opens account input with a phone and taps next.
 */
package com.belrimex.FunCar.ui2.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui.MainActivity;
import com.belrimex.FunCar.util.MD5Encryption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Server;
import server.Users;

/**
 * Sign-up: account input with a new phone, the SMS code and a password (6 or more), the nickname (not
 * empty), then main.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class RegisterTest {
    /**
     * A phone the server has no user for, so account input leads to sign-up; AccountRulesTest
     * signs up with it too.
     */
    static final String NEW_PHONE = "13900000001";

    @Before
    public void server() {
        AppTest.freshServer();
    }

    /** Types the text one key at a time, as the user would. */
    static void type(Activity activity, int id, String text) {
        EditText input = (EditText) activity.findViewById(id);
        for (char c : text.toCharArray()) {
            // append adds one character per call, so the field's listeners see every step, as the
            // next button does when the phone reaches its full length only at the last digit.
            input.append(String.valueOf(c));
        }
    }

    /** Waits until the screen starts another one; returns its intent. */
    static Intent next(Activity activity, String what) {
        // A one-element array lets the lambda keep the intent it found: getNextStartedActivity
        // removes the intent it returns, so a second call would not see it again.
        Intent[] started = new Intent[1];
        AppTest.until(what, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    static Activity accountInput(String phone) {
        Activity account = Robolectric.buildActivity(AccountInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountInputActivity.class)).setup().get();
        type(account, R.id.et_phone, phone);
        // Returns without waiting; callers use next to pick up the screen the server's answer
        // leads to.
        AppTest.click(account.findViewById(R.id.btn_next));
        return account;
    }

    @Test
    public void aNewPhoneSignsUpWithTheSmsCodeAPasswordAndANickname() {
        Intent toRegister = next(accountInput(NEW_PHONE), "the sign-up screen");
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());

        Activity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();
        type(register, R.id.et_verify_code, Server.smsCode(NEW_PHONE));
        // Five characters, one short of the six-character minimum, so the length toast comes
        // first.
        type(register, R.id.et_input_pwd, "12345");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        AppTest.click(register.findViewById(R.id.btn_next_step));
        assertEquals("密码长度不小于6", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.et_input_pwd)).setText("secret1");
        AppTest.click(register.findViewById(R.id.btn_next_step));
        Intent toNickname = next(register, "the nickname screen");
        assertEquals(NicknameInputActivity.class.getName(), toNickname.getComponent().getClassName());

        Activity nickname = Robolectric.buildActivity(NicknameInputActivity.class, toNickname).setup().get();
        // With the nickname field empty, the tap is refused on the screen itself.
        AppTest.click(nickname.findViewById(R.id.btn_next_step));
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        type(nickname, R.id.et_input_nickname, "新车友");
        AppTest.click(nickname.findViewById(R.id.btn_next_step));
        assertEquals(MainActivity.class.getName(), next(nickname, "main").getComponent().getClassName());

        Map<String, String> user = Users.byPhone(NEW_PHONE);
        assertEquals("新车友", user.get("nickname"));
        // The server stores the password as its MD5, so the expected value goes through
        // MD5Encryption.encrypt on the text typed.
        assertEquals(MD5Encryption.encrypt("secret1"), user.get("password"));
    }
}
