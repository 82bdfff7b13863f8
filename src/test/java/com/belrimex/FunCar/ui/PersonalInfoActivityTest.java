/*
 * Checks the profile screen against the logged-in user on a fresh server. The name view must match
 * the nickname kept in shared preferences. The destination row must start UserResetInfoActivity,
 * and its returned result must reach the server's user table. The settings row must start
 * SettingActivity. The server is stopped once, after every test in the class has run.
 */
package com.belrimex.FunCar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.activity.SettingActivity;
import com.belrimex.FunCar.activity.UserResetInfoActivity;
import com.belrimex.FunCar.util.SharePreferenceUserInfoUtil;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import server.Server;
import server.Tables;

/** The older profile page: the member's name, the place he wants to go changed on the server, settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PersonalInfoActivityTest {

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    private static Object destination() {
        for (Map<String, Object> u : Tables.rows("user")) {
            if (AppTest.PHONE.equals(u.get("phoneNumber"))) {
                return u.get("destination");
            }
        }
        return null;
    }

    @Test
    public void theMemberSeesHisNameAndChangesWhereHeWantsToGo() {
        AppTest.freshServer();
        AppTest.logIn();
        PersonalInfoActivity me = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals(new SharePreferenceUserInfoUtil(me).getNickName(), ((TextView) me.findViewById(R.id.tv_name)).getText().toString());

        me.findViewById(R.id.rl_wantgo).performClick();
        Intent reset = shadowOf(me).getNextStartedActivity();
        assertEquals(UserResetInfoActivity.class.getName(), reset.getComponent().getClassName());
        // Delivers result code 3 with the new place under the "data" extra, matched to the intent
        // the row started. The server's copy is checked by waiting rather than at once, since the
        // update is not assumed to have arrived when this call returns.
        shadowOf(me).receiveResult(reset, 3, new Intent().putExtra("data", "稻城亚丁"));
        AppTest.until("the destination on the server", () -> "稻城亚丁".equals(destination()));

        // The condition here is always true, so the call adds only whatever AppTest.until does
        // before checking it.
        AppTest.until("a click", () -> true);
        me.findViewById(R.id.rl_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
    }
}
