/*
 * Exercises the settings screen on a logged-in session. The update check must toast that the app
 * is current, the account and about rows must start their screens, and the rules page reached from
 * about must hold exactly one view with a given text. Logging out must clear the login and end the
 * process. Because logging out calls System.exit, a temporary SecurityManager turns the exit into
 * an exception that the test catches, and the previous manager is restored afterwards. The second
 * test sends feedback and reads the stored row at the server, checking that the device info ends
 * with the app version.
 */
package com.belrimex.FunCar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.BuildConfig;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui2.AppStartActivity;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.Server;
import server.Tables;

/** Settings (update check, account, about, log out) and the feedback it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SettingActivityTest {

    @Before
    public void logIn() {
        AppTest.freshServer();
        AppTest.logIn();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    @Test
    public void settingsCheckUpdateOpenAccountAndAboutAndLogOutToTheGuestHome() {
        new SharePreferenceAppInfoUtil(RuntimeEnvironment.getApplication()).setLoginType("phone");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.btn_setting_checkForNewVerssion).performClick();
        // The toast appears only after the server answers, so the check polls for it.
        AppTest.until("the update check", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.btn_setting_account).performClick();
        assertEquals(AccountManageActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.btn_setting_aboutUs).performClick();
        Intent aboutUs = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), aboutUs.getComponent().getClassName());
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, aboutUs).setup().get();
        about.findViewById(R.id.tv_rules).performClick();
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        ArrayList<View> rule = new ArrayList<>();
        // Collects every view in the rules window whose text contains the phrase, and exactly one
        // such view is required.
        rules.getWindow().getDecorView().findViewsWithText(rule, "我的订单", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rule.size());

        settings.findViewById(R.id.rl_exit).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The previous manager is saved so that the finally block can put it back; otherwise any
        // later System.exit in the JVM would keep throwing.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Allowing every permission lets all other checks pass, including the later restore of
            // the old manager, so only exit is refused.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            // Confirming ends in System.exit, so reaching fail means no exit was attempted.
            button(exit.getWindow().getDecorView(), "确定").performClick();
            fail("the app did not end its process after logging out");
        } catch (SecurityException ended) {
            // The status must be 0.
            assertEquals("exit 0", ended.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        assertFalse(new SharePreferenceUserInfoUtil(settings).isLogin());
        // The restart screen is started on the application rather than on the settings activity,
        // so the test reads it from the application's shadow.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void feedbackIsStoredByTheServerWithTheAppVersion() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("地图太慢");
        feedback.findViewById(R.id.tv_handle).performClick();
        // The screen finishes only after the feedback has been sent.
        AppTest.until("the feedback sent", feedback::isFinishing);

        List<Map<String, Object>> stored = Tables.rows("feedback");
        assertEquals(1, stored.size());
        assertEquals("地图太慢", stored.get(0).get("feedback"));
        // The stored device info must end with the version label followed by
        // BuildConfig.VERSION_NAME.
        assertTrue(String.valueOf(stored.get(0).get("phoneInformation")).endsWith("软件版本:" + BuildConfig.VERSION_NAME));
    }

    /**
     * Depth-first search from root for the first Button whose text equals the given string
     * exactly. It returns null when none matches, and the caller's click would then throw.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.contentEquals(((Button) root).getText())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
