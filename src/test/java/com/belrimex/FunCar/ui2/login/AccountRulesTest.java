/*
 * Exercises the account screens' refusals, reusing RegisterTest's helpers to reach each screen:
 * the phone field's length gate, the unticked agreement, a spoilt SMS code, a wrong password, and
 * WeChat login with no WeChat app. Checks the screen makes itself are read from the latest toast
 * at once; server refusals are polled for, since their toast comes with the reply.
 */
package com.belrimex.FunCar.ui2.login;

import static com.belrimex.FunCar.ui2.login.RegisterTest.NEW_PHONE;
import static com.belrimex.FunCar.ui2.login.RegisterTest.accountInput;
import static com.belrimex.FunCar.ui2.login.RegisterTest.next;
import static com.belrimex.FunCar.ui2.login.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * The checks the account screens make before sending, and the server's refusals as the screens
 * show them (the app's message for the error code the server sends).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class AccountRulesTest {

    @Before
    public void server() {
        AppTest.freshServer();
    }

    private static void toast(String what, String text) {
        // Polls because a server refusal is toasted only when the reply arrives; calling equals on
        // the expected text tolerates a null toast.
        AppTest.until(what, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Sign-up with the code the server sent (or that code spoilt), the agreement ticked or not. */
    private static Activity register(boolean rightCode, boolean agreed) {
        // A new phone leads account input to sign-up, and that intent builds the sign-up screen.
        Activity register = Robolectric.buildActivity(RegisterActivity.class,
                next(accountInput(NEW_PHONE), "the sign-up screen")).setup().get();
        // Prefixing x makes the code no longer match the one the server sent, while the password
        // and agreement stay valid.
        type(register, R.id.et_verify_code, (rightCode ? "" : "x") + Server.smsCode(NEW_PHONE));
        type(register, R.id.et_input_pwd, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(agreed);
        AppTest.click(register.findViewById(R.id.btn_next_step));
        return register;
    }

    @Test
    public void theNextButtonShowsOnlyForAFullPhoneNumber() {
        Activity account = Robolectric.buildActivity(AccountInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountInputActivity.class)).setup().get();
        // Ten digits keep the next button hidden; the eleventh, appended as one more key, shows
        // it.
        type(account, R.id.et_phone, "1380000000");
        assertEquals(View.INVISIBLE, account.findViewById(R.id.btn_next).getVisibility());
        type(account, R.id.et_phone, "0");
        assertEquals(View.VISIBLE, account.findViewById(R.id.btn_next).getVisibility());
    }

    @Test
    public void signUpWithoutTheAgreementSendsNothing() {
        Activity register = register(true, false);
        // The agreement check answers at once, before anything is sent.
        assertEquals("乐车圈软件许可及服务协议未勾选", ShadowToast.getTextOfLatestToast());
        long end = System.currentTimeMillis() + 1000;   // time enough for a reply, were one asked
        AppTest.until("a second", () -> System.currentTimeMillis() > end);
        // Null after that wait means no screen followed, so no sign-up went through.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Activity register = register(false, true);
        toast("the refusal", "验证码错误");
        // The refusal leaves the user on the sign-up screen, with nothing new started.
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Activity password = Robolectric.buildActivity(PasswordInputActivity.class,
                next(accountInput(AppTest.PHONE), "the password screen")).setup().get();
        // 654321 differs from AppTest.PASSWORD, as ResetPasswordTest relies on too, so the server
        // refuses it.
        type(password, R.id.et_input_pwd, "654321");
        AppTest.click(password.findViewById(R.id.btn_login));
        toast("the refusal", "密码错误");
        assertNull(shadowOf(password).getNextStartedActivity());
        // A refused login leaves the stored login flag unset.
        assertFalse(new SharePreferenceUserInfoUtil(password).isLogin());
    }

    @Test
    public void weChatLoginSaysWeChatIsNotInstalled() {
        Activity account = Robolectric.buildActivity(AccountInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountInputActivity.class)).setup().get();
        AppTest.click(account.findViewById(R.id.btn_wx_login));
        // The test environment has no WeChat app installed, so the screen toasts at once instead
        // of handing off.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
