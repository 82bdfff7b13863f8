/*
 * Opens each older guest detail screen with an id extra, waits until the title fetched from the
 * server shows, then taps login and checks that account input is started next. The server is reset
 * before each test and stopped once after the whole class has run.
 */
package com.belrimex.FunCar.ui.visitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrimex.FunCar.AppTest;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.R;
import com.belrimex.FunCar.ui2.login.AccountInputActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import server.Server;

/** The older guest detail screens: the event or goods from the server, and the login button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class VisitorDetailScreensTest {

    @Before
    public void fresh() {
        AppTest.freshServer();
    }

    @AfterClass
    public static void stopServer() {
        Server.stop();
    }

    /**
     * Polls rather than reading once, because the text is filled in only when the server's reply
     * arrives; contentEquals compares against the CharSequence the view holds without converting
     * it first.
     */
    private static void untilText(Activity a, int id, String text) {
        TextView view = a.findViewById(id);
        AppTest.until(text, () -> text.contentEquals(view.getText()));
    }

    private static void loginLeadsToTheAccountInput(Activity a) {
        a.findViewById(R.id.btn_login).performClick();
        // getNextStartedActivity takes the intent off Robolectric's list of started activities, so
        // each login tap is checked against the one start it caused.
        assertEquals(AccountInputActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestSeesTheEventAndIsLedToLogIn() {
        VisitorEventInfoActivity event = Robolectric.buildActivity(VisitorEventInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorEventInfoActivity.class).putExtra("activityId", "201")).setup().get();
        untilText(event, R.id.tv_event_name, "坝上周末赏秋");
        loginLeadsToTheAccountInput(event);
    }

    @Test
    public void aGuestSeesTheGoodsAndIsLedToLogIn() {
        // The controller is kept, not just the activity, because the screen has to be destroyed at
        // the end.
        ActivityController<VisitorGoodsDetailActivity> screen = Robolectric.buildActivity(VisitorGoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VisitorGoodsDetailActivity.class).putExtra("goodsId", "600")).setup();
        VisitorGoodsDetailActivity goods = screen.get();
        // try/finally destroys the screen even when an assertion fails, so the banner thread never
        // outlives the test.
        try {
            untilText(goods, R.id.tv_main_title, "古北水镇双人套票");
            loginLeadsToTheAccountInput(goods);
        } finally {
            // ends the banner's auto-scroll thread (under Robolectric its sleeps take no time)
            screen.destroy();
        }
    }
}
